/*
 * Logs, then stops the local camera preview on the shared TRTC engine. Unlike the start task, it
 * changes no state in service, so frontCamera keeps its last value.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;
import com.tencent.liteav.basic.log.TXCLog;

public class StopPreviewTask implements Runnable {

    public StopPreviewTask(MeetingRoomState service) {}

    @Override
    public void run() {
        TrtcEngineHolder engine = TrtcEngineHolder.getInstance();
        TXCLog.i("TXTRTCMeeting", "stop camera preview.");
        engine.trtcCloud.stopLocalPreview();
    }
}
