/*
 * Resumes a screen capture that PauseScreenCaptureTask paused, on the shared TRTC engine.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;

public class ResumeScreenCaptureTask implements Runnable {
    public ResumeScreenCaptureTask(MeetingRoomState service) {
    }

    @Override
    public void run() {
        TrtcEngineHolder.getInstance().trtcCloud.resumeScreenCapture();
    }
}
