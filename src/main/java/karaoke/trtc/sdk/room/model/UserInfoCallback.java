package karaoke.trtc.sdk.room.model;

import voiceroom.sdk.core.room.api.UserListCallback;

/** The answer to a karaoke user info query, as to a voice room one. */
public interface UserInfoCallback extends UserListCallback {
}
