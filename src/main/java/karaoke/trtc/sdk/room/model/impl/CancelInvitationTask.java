/*
 * Karaoke form of the voice room's cancel task, passing the room, invitation id and ResultCallback
 * straight to it.
 */
package karaoke.trtc.sdk.room.model.impl;

import karaoke.trtc.sdk.room.model.ResultCallback;

public class CancelInvitationTask extends voiceroom.sdk.core.room.api.impl.CancelInvitationTask {

    public CancelInvitationTask(KaraokeRoomImpl room, String inviteId, ResultCallback callback) {
        super(room, inviteId, callback);
    }
}
