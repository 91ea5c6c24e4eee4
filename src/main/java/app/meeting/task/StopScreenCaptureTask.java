/*
 * Ends screen sharing on the shared TRTC engine.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;

public class StopScreenCaptureTask implements Runnable {
    public StopScreenCaptureTask(MeetingRoomState service) {
    }

    @Override
    public void run() {
        TrtcEngineHolder.getInstance().trtcCloud.stopScreenCapture();
    }
}
