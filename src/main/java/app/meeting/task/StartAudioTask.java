/*
 * Starts local audio on the shared TRTC engine; the constructor argument is unused.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;

public class StartAudioTask implements Runnable {

    public StartAudioTask(MeetingRoomState service) {
    }

    @Override
    public void run() {
        TrtcEngineHolder.getInstance().trtcCloud.startLocalAudio();
    }
}
