package app.meeting.task;

import app.trtc.meeting.room.core.UserInfoListCallback;

import java.util.Collections;

/** Answers one user's IM profile, as a list like GetUserInfoListTask's. */
public class GetUserInfoTask extends GetUserInfoListTask {

    public GetUserInfoTask(MeetingRoomState service, String userId, UserInfoListCallback callback) {
        super(service, Collections.singletonList(userId), callback);
    }
}
