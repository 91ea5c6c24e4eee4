package voiceroom.sdk.core.room.api.impl;

import voiceroom.sdk.core.room.api.ActionCallback;

/** Hands the result of sending an invitation to the module's callback on the main thread. */
public class SendInvitationCallback implements ActionCallback {
    private final VoiceRoomImpl room;
    private final ActionCallback callback;

    public SendInvitationCallback(VoiceRoomImpl room, ActionCallback callback) {
        this.room = room;
        this.callback = callback;
    }

    @Override
    public void onResult(int code, String msg) {
        room.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, msg);
            }
        });
    }
}
