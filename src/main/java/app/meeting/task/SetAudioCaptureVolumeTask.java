/*
 * Sets the local microphone capture volume on the shared TRTC engine, passing the given value
 * through unchanged.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;

public class SetAudioCaptureVolumeTask implements Runnable {
    private final int volume;

    public SetAudioCaptureVolumeTask(MeetingRoomState service, int volume) {
        this.volume = volume;
    }

    @Override
    public void run() {
        TrtcEngineHolder.getInstance().trtcCloud.setAudioCaptureVolume(volume);
    }
}
