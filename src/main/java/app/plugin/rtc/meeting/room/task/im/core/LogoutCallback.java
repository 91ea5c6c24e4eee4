/*
 * Ends the IM login state once IM confirms a logout, and gives the waiting ResultCallback 0 or
 * IM's error code.
 */
package app.plugin.rtc.meeting.room.task.im.core;

import app.plugin.rtc.meeting.room.task.callback.ResultCallback;
import com.tencent.imsdk.v2.V2TIMCallback;

/** Marks the session logged out once IM confirms, then passes the result on. */
public class LogoutCallback implements V2TIMCallback {
    private final ImSession imSession;
    private final ResultCallback callback;

    public LogoutCallback(ImSession imSession, ResultCallback callback) {
        this.imSession = imSession;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // Clearing the flag makes EnterMeetingTask refuse to enter a room until a new login
        // succeeds.
        imSession.loggedIn = false;
        callback.onResult(0, "logout success");
    }

    @Override
    public void onError(int code, String desc) {
        // On error the session stays marked as logged in.
        callback.onResult(code, desc);
    }
}
