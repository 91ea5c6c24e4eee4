/*
 * Stops the audio recording that StartFileDumpingTask began on the shared TRTC engine.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;

public class StopFileDumpingTask implements Runnable {
    public StopFileDumpingTask(MeetingRoomState service) {
    }

    @Override
    public void run() {
        TrtcEngineHolder.getInstance().trtcCloud.stopAudioRecording();
    }
}
