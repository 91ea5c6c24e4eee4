/*
 * Ends a meeting for everyone by dismissing the current IM group, and leaves the TRTC room only
 * after IM agrees; the caller gets IM's error code on failure.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.MeetingCallback;
import app.plugin.rtc.meeting.room.task.im.core.ImSession;
import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * Dismisses the meeting's group, which IM allows its owner alone, then exits the TRTC room.
 */
public class DestroyMeetingTask implements Runnable {

    private final MeetingCallback callback;

    public DestroyMeetingTask(MeetingRoomState service, MeetingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The group to dismiss is whatever the shared ImSession records as the current room.
        ImSession imSession = ImSession.getInstance();
        V2TIMManager.getInstance().dismissGroup(imSession.currentRoomId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The room id is cleared only on success. After an IM error the session still
                // counts as in a room, and EnterMeetingTask keeps refusing to enter another one.
                imSession.currentRoomId = null;
                TrtcEngineHolder.getInstance().trtcCloud.exitRoom();
                callback.onResult(0, "destroy meeting success");
            }

            @Override
            public void onError(int code, String desc) {
                callback.onResult(code, desc);
            }
        });
    }
}
