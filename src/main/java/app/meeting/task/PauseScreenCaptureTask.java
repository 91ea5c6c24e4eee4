/*
 * Pauses the running screen capture on the shared TRTC engine; ResumeScreenCaptureTask undoes it.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;

public class PauseScreenCaptureTask implements Runnable {
    public PauseScreenCaptureTask(MeetingRoomState service) {
    }

    @Override
    public void run() {
        TrtcEngineHolder.getInstance().trtcCloud.pauseScreenCapture();
    }
}
