/*
 * Fetches the IM profiles for a list of user ids in one call and maps each returned profile to a
 * UserInfo with its id, nickname and face url. Ids of any type are turned into strings with
 * String.valueOf. Success answers code 0 with the users in the order IM returns them; failure
 * answers IM's code and description with an empty list.
 */
package voiceroom.sdk.core.room.api.impl;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import voiceroom.sdk.core.room.api.UserInfo;
import voiceroom.sdk.core.room.api.UserListCallback;

/** Answers the users' IM profiles. */
public class GetUserInfoListTask implements Runnable {
    private final List<?> userIds;
    private final UserListCallback callback;

    public GetUserInfoListTask(VoiceRoomImpl room, List<?> userIds, UserListCallback callback) {
        this.userIds = userIds;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<String> ids = new ArrayList<>();
        for (Object userId : userIds) {
            ids.add(String.valueOf(userId));
        }
        V2TIMManager.getInstance().getUsersInfo(ids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> profiles) {
                List<UserInfo> users = new ArrayList<>();
                // Only profiles IM returned are mapped, so an id with no profile gets no entry.
                for (V2TIMUserFullInfo profile : profiles) {
                    UserInfo user = new UserInfo();
                    user.userId = profile.getUserID();
                    user.userName = profile.getNickName();
                    user.userAvatar = profile.getFaceUrl();
                    users.add(user);
                }
                callback.onResult(0, "success", users);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onResult(code, desc, new ArrayList<>());
            }
        });
    }
}
