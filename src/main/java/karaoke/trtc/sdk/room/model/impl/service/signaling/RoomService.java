/*
 * A single shared service that makes empty invitation data for sending and reads received
 * invitation JSON into the voice room's InvitationData.
 */
package karaoke.trtc.sdk.room.model.impl.service.signaling;

import com.google.gson.Gson;

import voiceroom.sdk.core.room.api.impl.bean.InvitationData;

/** The karaoke room's IM side: the voice room's, with InviteInfo as its invitation data. */
public class RoomService extends voiceroom.sdk.core.room.api.impl.im.signaling.RoomService {
    private static RoomService instance;

    public static synchronized RoomService getInstance() {
        if (instance == null) {
            instance = new RoomService();
        }
        return instance;
    }

    public InviteInfo createInviteInfo() {
        InviteInfo inviteInfo = new InviteInfo();
        // The extra is made here so callers can fill cmd, content and roomId straight away.
        inviteInfo.data = new InviteInfo.InviteExtra();
        return inviteInfo;
    }

    @Override
    protected InvitationData readInvitation(String data) {
        InviteInfo inviteInfo = new Gson().fromJson(data, InviteInfo.class);
        // Empty input, or JSON without "data", gives null instead of an invitation.
        if (inviteInfo == null || inviteInfo.data == null) {
            return null;
        }
        InvitationData invitation = new InvitationData();
        // The int id becomes text, e.g. 1234 gives "1234"; a missing roomId reads as 0 and gives
        // "0".
        invitation.roomId = String.valueOf(inviteInfo.data.roomId);
        invitation.cmd = inviteInfo.data.cmd;
        invitation.content = inviteInfo.data.content;
        return invitation;
    }
}
