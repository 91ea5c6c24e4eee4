/*
 * Accepts a signaling invitation by id, with no extra data, and passes the IM's answer to the
 * callback through an InviteCallback.
 */
package voiceroom.sdk.core.room.api.impl;

import com.tencent.imsdk.v2.V2TIMManager;

import voiceroom.sdk.core.room.api.ActionCallback;
import voiceroom.sdk.core.room.api.impl.im.signaling.InviteCallback;

public class AcceptInvitationTask implements Runnable {
    private final VoiceRoomImpl room;
    private final String inviteId;
    private final ActionCallback callback;

    public AcceptInvitationTask(VoiceRoomImpl room, String inviteId, ActionCallback callback) {
        this.room = room;
        this.inviteId = inviteId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // roomService() is read when the task runs, so a KaraokeRoomImpl supplies its own karaoke
        // service here.
        V2TIMManager.getSignalingManager().accept(inviteId, null, new InviteCallback(room.roomService(), callback));
    }
}
