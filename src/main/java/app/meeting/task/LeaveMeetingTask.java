package app.meeting.task;

import app.plugin.rtc.meeting.room.MeetingCallback;
import app.plugin.rtc.meeting.room.task.im.core.ImSession;
import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * Exits the TRTC room and quits the meeting's group; the meeting is left even when IM refuses,
 * so that a new one can be created or entered.
 */
public class LeaveMeetingTask implements Runnable {

    private final MeetingCallback callback;

    public LeaveMeetingTask(MeetingRoomState service, MeetingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ImSession imSession = ImSession.getInstance();
        String group = imSession.currentRoomId;
        imSession.currentRoomId = null;
        TrtcEngineHolder.getInstance().trtcCloud.exitRoom();
        V2TIMManager.getInstance().quitGroup(group, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onResult(0, "leave meeting success");
            }

            @Override
            public void onError(int code, String desc) {
                callback.onResult(code, desc);
            }
        });
    }
}
