package karaoke.trtc.sdk.room.model.impl;

import karaoke.trtc.sdk.room.model.ResultCallback;

/** Hands the result of sending an invitation to the module's callback on the main thread. */
public class SendInvitationCallback extends voiceroom.sdk.core.room.api.impl.SendInvitationCallback {

    public SendInvitationCallback(KaraokeRoomImpl room, ResultCallback callback) {
        super(room, callback);
    }
}
