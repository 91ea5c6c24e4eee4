/*
 * Karaoke form of the voice room's login task; the app id, user id, signature and callback go on
 * unchanged.
 */
package karaoke.trtc.sdk.room.model.impl;

import karaoke.trtc.sdk.room.model.ResultCallback;

public class LoginTask extends voiceroom.sdk.core.room.api.impl.LoginTask {

    public LoginTask(KaraokeRoomImpl room, int sdkAppId, String userId, String userSig, ResultCallback callback) {
        super(room, sdkAppId, userId, userSig, callback);
    }
}
