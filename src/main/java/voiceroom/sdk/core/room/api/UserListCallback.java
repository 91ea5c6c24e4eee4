package voiceroom.sdk.core.room.api;

import java.util.List;

/** The answer to a user info query; the list is empty, never null, on error. */
public interface UserListCallback {
    void onResult(int code, String msg, List<UserInfo> userInfoList);
}
