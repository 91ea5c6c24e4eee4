/*
 * Logs out of IM only while RoomService has no roomId, and clears the stored user id on success.
 */
package voiceroom.sdk.core.room.api.impl;

import com.tencent.imsdk.v2.V2TIMCallback;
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
        // A set roomId means a room is still entered, so logout is refused with -1 before calling
        // IM.
        if (room.roomService().roomId != null) {
            callback.onResult(-1, "you are in room " + room.roomService().roomId + ", exit it before logout");
            return;
        }
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Only userId is cleared; sdkAppId and userSig stay until the next login
                // overwrites them.
                room.userId = null;
                callback.onResult(0, "logout success");
            }

            @Override
            public void onError(int code, String desc) {
                callback.onResult(code, desc);
            }
        });
    }
}
