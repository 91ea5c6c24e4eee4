/*
 * Karaoke form of the voice room's reject task, passing the invitation id and ResultCallback
 * straight through.
 */
package karaoke.trtc.sdk.room.model.impl;

import karaoke.trtc.sdk.room.model.ResultCallback;

public class RejectInvitationTask extends voiceroom.sdk.core.room.api.impl.RejectInvitationTask {

    public RejectInvitationTask(KaraokeRoomImpl room, String inviteId, ResultCallback callback) {
        super(room, inviteId, callback);
    }
}
