package app.trtc.meeting.room.core;

import app.plugin.rtc.meeting.room.RemoteUser;

import java.util.List;

/** The answer to a user info query; the list is empty, never null, on error. */
public interface UserInfoListCallback {
    void onResult(int code, String msg, List<RemoteUser> infoList);
}
