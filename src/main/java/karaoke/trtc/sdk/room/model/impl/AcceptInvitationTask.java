/*
 * Karaoke form of the voice room's accept task: takes a KaraokeRoomImpl and a ResultCallback and
 * passes both on unchanged.
 */
package karaoke.trtc.sdk.room.model.impl;

import karaoke.trtc.sdk.room.model.ResultCallback;

public class AcceptInvitationTask extends voiceroom.sdk.core.room.api.impl.AcceptInvitationTask {

    public AcceptInvitationTask(KaraokeRoomImpl room, String inviteId, ResultCallback callback) {
        super(room, inviteId, callback);
    }
}
