/*
 * Dismisses the current room's group and, only after IM confirms, clears the local room state
 * through VoiceRoomImpl.leaveRoom before answering code 0.
 */
package voiceroom.sdk.core.room.api.impl;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import voiceroom.sdk.core.room.api.ActionCallback;

/** Dismisses the room's group, which IM allows its owner alone, and exits the engine room. */
public class DestroyRoomTask implements Runnable {
    private final VoiceRoomImpl room;
    private final ActionCallback callback;

    public DestroyRoomTask(VoiceRoomImpl room, ActionCallback callback) {
        this.room = room;
        this.callback = callback;
    }

    @Override
    public void run() {
        V2TIMManager.getInstance().dismissGroup(room.roomService().roomId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                room.leaveRoom();
                callback.onResult(0, "destroy room success");
            }

            @Override
            public void onError(int code, String desc) {
                // On failure, leaveRoom is not called, so the engine room and the room state stay
                // as they were.
                callback.onResult(code, desc);
            }
        });
    }
}
