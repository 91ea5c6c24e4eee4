/*
 * Stops local audio on the shared TRTC engine; the service argument is unused and nothing is kept.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;

public class StopAudioTask implements Runnable {

    public StopAudioTask(MeetingRoomState service) {
    }

    @Override
    public void run() {
        TrtcEngineHolder.getInstance().trtcCloud.stopLocalAudio();
    }
}
