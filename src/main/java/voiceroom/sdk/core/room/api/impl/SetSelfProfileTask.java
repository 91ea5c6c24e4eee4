/*
 * Builds a profile holding only the nickname and face url and sends it with setSelfInfo for the
 * user currently logged in to IM. Success answers code 0; failure answers IM's code and
 * description. The room argument is not kept.
 */
package voiceroom.sdk.core.room.api.impl;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import voiceroom.sdk.core.room.api.ActionCallback;

/** Writes the name and avatar to the logged-in user's IM profile. */
public class SetSelfProfileTask implements Runnable {
    private final String userName;
    private final String avatarURL;
    private final ActionCallback callback;

    public SetSelfProfileTask(VoiceRoomImpl room, String userName, String avatarURL, ActionCallback callback) {
        this.userName = userName;
        this.avatarURL = avatarURL;
        this.callback = callback;
    }

    @Override
    public void run() {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(userName);
        info.setFaceUrl(avatarURL);
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onResult(0, "set profile success");
            }

            @Override
            public void onError(int code, String desc) {
                callback.onResult(code, desc);
            }
        });
    }
}
