/*
 * Runs a meeting join as a chain of steps. It checks the shared IM session, clears the last
 * meeting's users, joins the IM group, and only after IM agrees enters the TRTC room with the
 * credentials that LoginTask stored. Whichever step ends the chain gives the one answer passed to
 * the caller's callback.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.MeetingCallback;
import app.plugin.rtc.meeting.room.task.callback.ResultCallback;
import app.plugin.rtc.meeting.room.task.im.core.CreateGroupCallback;
import app.plugin.rtc.meeting.room.task.im.core.ImSession;
import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.basic.log.TXCLog;

/**
 * Joins the meeting's existing IM group, then enters the TRTC room with the same id, under the
 * same guards as CreateRoomTask.
 */
public class EnterMeetingTask implements Runnable {
    private final MeetingRoomState service;
    private final int roomId;
    private final MeetingCallback callback;

    public EnterMeetingTask(MeetingRoomState service, int roomId, MeetingCallback callback) {
        this.service = service;
        this.roomId = roomId;
        this.callback = callback;
    }

    @Override
    public void run() {
        ImSession imSession = ImSession.getInstance();
        // The group id and the TRTC string room id are the decimal form of roomId; for example 42
        // gives "42" for both.
        String group = String.valueOf(roomId);
        // Gets the IM join result through CreateGroupCallback. A code of 0 moves on to the TRTC
        // room; any other code goes straight to the caller.
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                if (code == 0) {
                    // The TRTC answer arrives later, through TrtcEngineHolder.onEnterRoom, as 0 or
                    // the engine's negative code.
                    TrtcEngineHolder.getInstance().enterRoom(service.sdkAppId, group, service.userId, service.userSig, new ResultCallback() {
                        @Override
                        public void onResult(int code, String msg) {
                            // The caller may pass a null callback; then results are dropped.
                            if (callback != null) {
                                callback.onResult(code, msg);
                            }
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onResult(code, msg);
                    }
                }
            }
        };

        // Only one meeting at a time: while the session holds a room id, the answer is -1 and
        // nothing is joined.
        if (imSession.isInRoom()) {
            TXCLog.e("TXMeetingRoomService", "you have been in room:" + imSession.currentRoomId
                    + " can't enter another room:" + group);
            resultCallback.onResult(-1, "you have been in room:" + imSession.currentRoomId
                    + " can't enter another room:" + group);
            return;
        }

        // The loggedIn flag is set only by a successful LoginTask; without it the answer is -1.
        if (!imSession.loggedIn) {
            TXCLog.e("TXMeetingRoomService", "im not login yet, enter room fail.");
            resultCallback.onResult(-1, "im not login yet, enter room fail.");
            return;
        }
        // Clears the remote users and sub streams only after both checks pass, so a refused entry
        // leaves the current meeting's state intact.
        service.prepare();
        V2TIMManager.getInstance().joinGroup(group, "", new CreateGroupCallback(imSession, resultCallback, group));
    }
}
