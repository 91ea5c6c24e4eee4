package voiceroom.sdk.core.room.api.impl;

import com.tencent.imsdk.v2.V2TIMManager;

import voiceroom.sdk.core.room.api.ActionCallback;

/** Logs out of IM, once the user has exited its room. */
public class LogoutTask implements Runnable {
    private final VoiceRoomImpl room;
    private final ActionCallback callback;

    public LogoutTask(VoiceRoomImpl room, ActionCallback callback) {
        this.room = room;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (room.roomService().roomId != null) {
            callback.onResult(-1, "you are in room " + room.roomService().roomId + ", exit it before logout");
            return;
        }
        V2TIMManager.getInstance().logout(VoiceRoomImpl.onSuccess(callback, () -> {
            room.userId = null;
            callback.onResult(0, "logout success");
        }));
    }
}
