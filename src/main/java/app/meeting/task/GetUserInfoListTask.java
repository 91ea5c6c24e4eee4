/*
 * Looks up IM profiles for a list of user ids and answers them as RemoteUser objects. The list is
 * either fixed at construction or taken from the meeting's remote users at run time.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.RemoteUser;
import app.trtc.meeting.room.core.UserInfoListCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers the meeting's remote users, with the name and avatar of their IM profiles; an empty
 * list on error.
 */
public class GetUserInfoListTask implements Runnable {

    private final MeetingRoomState service;
    /** The users asked for, or null for the meeting's remote users when the task runs. */
    private final List<String> userIds;
    private final UserInfoListCallback callback;

    /**
     * Passes null for the ids, so the lookup covers whoever is in remoteUsers when the task runs,
     * not when it is built.
     */
    public GetUserInfoListTask(MeetingRoomState service, UserInfoListCallback callback) {
        this(service, null, callback);
    }

    /**
     * Lets a subclass fix the ids, as GetUserInfoTask does with a one-element list.
     */
    protected GetUserInfoListTask(MeetingRoomState service, List<String> userIds, UserInfoListCallback callback) {
        this.service = service;
        this.userIds = userIds;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Copies the keys into a new list in remoteUsers' insertion order. Later changes to the
        // map do not reach the list handed to IM.
        List<String> ids = userIds != null ? userIds : new ArrayList<>(service.remoteUsers.keySet());
        V2TIMManager.getInstance().getUsersInfo(ids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> profiles) {
                // Each returned profile becomes one RemoteUser. For example, ID "u1" with nickname
                // "Ann" gives userId "u1", userName "Ann" and userAvatar set to the face URL; the
                // order is the order IM returns.
                List<RemoteUser> users = new ArrayList<>();
                for (V2TIMUserFullInfo profile : profiles) {
                    RemoteUser user = new RemoteUser();
                    user.userId = profile.getUserID();
                    user.userName = profile.getNickName();
                    user.userAvatar = profile.getFaceUrl();
                    users.add(user);
                }
                callback.onResult(0, "success", users);
            }

            @Override
            public void onError(int code, String desc) {
                // An error still delivers an empty list rather than null, so callers can read the
                // list without checking for null.
                callback.onResult(code, desc, new ArrayList<>());
            }
        });
    }
}
