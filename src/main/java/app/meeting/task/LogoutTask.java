/*
 * Logs the IM session out through V2TIMManager after checking that logout is allowed. Both
 * refusals, not logged in and still in a room, report -1 with a message through the same
 * ResultCallback that LogoutCallback later receives. The caller's MeetingCallback therefore gets
 * every outcome the same way, and a null callback simply receives nothing.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.MeetingCallback;
import app.plugin.rtc.meeting.room.task.callback.ResultCallback;
import app.plugin.rtc.meeting.room.task.im.core.ImSession;
import app.plugin.rtc.meeting.room.task.im.core.LogoutCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.basic.log.TXCLog;

public class LogoutTask implements Runnable {

    private final MeetingCallback callback;

    /**
     * The service argument is accepted but not kept; only the callback is stored, and it may be
     * null.
     */
    public LogoutTask(MeetingRoomState service, MeetingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ImSession imSession = ImSession.getInstance();
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                if (callback != null) {
                    callback.onResult(code, msg);
                }
            }
        };

        if (!imSession.loggedIn) {
            TXCLog.e("TXMeetingRoomService", "start logout fail, not login yet.");
            resultCallback.onResult(-1, "start logout fail, not login yet.");
            return;
        }

        // The room must be exited before logout. Because the login check runs first, its message
        // is the one reported when both conditions hold.
        if (imSession.isInRoom()) {
            TXCLog.e("TXMeetingRoomService", "start logout fail, you are in room:" + imSession.currentRoomId + ", please exit room before logout.");
            resultCallback.onResult(-1, "start logout fail, you are in room:" + imSession.currentRoomId + ", please exit room before logout.");
            return;
        }

        V2TIMManager.getInstance().logout(new LogoutCallback(imSession, resultCallback));
    }
}
