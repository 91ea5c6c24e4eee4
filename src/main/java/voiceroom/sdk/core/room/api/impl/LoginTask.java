/*
 * Logs in to IM. Only once IM succeeds does it store sdkAppId, userId and userSig on
 * VoiceRoomImpl, where enterTrtcRoom builds the engine parameters from them and the tasks read
 * room.userId. On failure nothing is stored, so values from an earlier login stay.
 */
package voiceroom.sdk.core.room.api.impl;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import voiceroom.sdk.core.room.api.ActionCallback;

/** Logs in to IM and keeps the login on the room, where entering the engine room reads it. */
public class LoginTask implements Runnable {
    private final VoiceRoomImpl room;
    private final int sdkAppId;
    private final String userId;
    private final String userSig;
    private final ActionCallback callback;

    public LoginTask(VoiceRoomImpl room, int sdkAppId, String userId, String userSig, ActionCallback callback) {
        this.room = room;
        this.sdkAppId = sdkAppId;
        this.userId = userId;
        this.userSig = userSig;
        this.callback = callback;
    }

    @Override
    public void run() {
        // sdkAppId is not part of the IM login call; it is stored only for the engine parameters.
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                room.sdkAppId = sdkAppId;
                room.userId = userId;
                room.userSig = userSig;
                callback.onResult(0, "login success");
            }

            @Override
            public void onError(int code, String desc) {
                callback.onResult(code, desc);
            }
        });
    }
}
