/*
 * Logs in to IM and keeps the credentials that entering a room needs later; the caller gets 0 or
 * IM's error.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.MeetingCallback;
import app.plugin.rtc.meeting.room.task.im.core.ImSession;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * Keeps the login on the meeting, where entering a room reads it, and logs in to IM.
 */
public class LoginTask implements Runnable {

    private final MeetingRoomState service;
    private final int sdkAppId;
    private final String userSig;
    private final String userId;
    private final MeetingCallback callback;

    public LoginTask(MeetingRoomState service, int sdkAppId, String userSig, String userId, MeetingCallback callback) {
        this.service = service;
        this.sdkAppId = sdkAppId;
        this.userSig = userSig;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The credentials are stored before the IM call and stay even if login fails.
        // EnterMeetingTask passes these stored values to TRTC enterRoom.
        service.sdkAppId = sdkAppId;
        service.userId = userId;
        service.userSig = userSig;
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Only a successful login sets the flag that EnterMeetingTask checks;
                // LogoutCallback clears it.
                ImSession.getInstance().loggedIn = true;
                callback.onResult(0, "login success");
            }

            @Override
            public void onError(int code, String desc) {
                callback.onResult(code, desc);
            }
        });
    }
}
