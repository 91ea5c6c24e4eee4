/*
 * Creates a meeting room in two stages: an IM group named after the room id, then entry into the
 * TRTC room with the same id. run checks that the IM session is logged in and not already in a
 * room, calls service.prepare, and asks V2TIMManager to create a group of type "Meeting".
 * CreateGroupCallback hands the group result to the local ResultCallback. That callback either
 * enters the TRTC room with the sdkAppId, userId and userSig held in service, or passes the
 * failure on to the caller's MeetingCallback, if one was given.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.MeetingCallback;
import app.plugin.rtc.meeting.room.task.callback.ResultCallback;
import app.plugin.rtc.meeting.room.task.im.core.CreateGroupCallback;
import app.plugin.rtc.meeting.room.task.im.core.ImSession;
import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.basic.log.TXCLog;

public class CreateRoomTask implements Runnable {
    private final MeetingRoomState service;
    private final int roomId;
    private final MeetingCallback callback;

    public CreateRoomTask(MeetingRoomState service, int roomId, MeetingCallback callback) {
        this.service = service;
        this.roomId = roomId;
        this.callback = callback;
    }

    @Override
    public void run() {
        ImSession imSession = ImSession.getInstance();
        // The room id serves as both group id and group name; for example roomId 1234 gives group
        // "1234" named "1234".
        String group = String.valueOf(roomId);
        String groupName = String.valueOf(roomId);
        // Once the IM group exists, the TRTC room is entered with the same id
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                // Only code 0 counts as success; any other code from group creation reaches the
                // caller unchanged, and no TRTC room is entered.
                if (code == 0) {
                    TrtcEngineHolder.getInstance().enterRoom(service.sdkAppId, String.valueOf(roomId), service.userId, service.userSig, new ResultCallback() {
                        @Override
                        public void onResult(int code, String msg) {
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

        // A session that is already in a room is refused with -1 before any group is created; the
        // message names both the current room and the requested one.
        if (imSession.isInRoom()) {
            TXCLog.e("TXMeetingRoomService", "you have been in room:" + imSession.currentRoomId
                    + " can't create another room:" + group);
            resultCallback.onResult(-1, "you have been in room:" + imSession.currentRoomId
                    + " can't create another room:" + group);
            return;
        }

        // Creation needs a logged-in IM session; otherwise -1 goes through the same callback path
        // as a failed group creation.
        if (!imSession.loggedIn) {
            TXCLog.e("TXMeetingRoomService", "im not login yet, create room fail.");
            resultCallback.onResult(-1, "im not login yet, create room fail.");
            return;
        }
        // prepare runs only after both checks pass, just before the asynchronous group request.
        service.prepare();
        V2TIMManager.getInstance().createGroup("Meeting", group, groupName, new CreateGroupCallback(imSession, resultCallback, group));
    }

}
