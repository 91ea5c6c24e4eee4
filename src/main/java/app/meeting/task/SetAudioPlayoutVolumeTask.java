/*
 * Sets the playback volume of remote audio on the shared TRTC engine, passing the given value
 * through unchanged.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;

public class SetAudioPlayoutVolumeTask implements Runnable {
    private final int volume;

    public SetAudioPlayoutVolumeTask(MeetingRoomState service, int volume) {
        this.volume = volume;
    }

    @Override
    public void run() {
        TrtcEngineHolder.getInstance().trtcCloud.setAudioPlayoutVolume(volume);
    }
}
