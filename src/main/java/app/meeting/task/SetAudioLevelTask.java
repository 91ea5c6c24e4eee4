/*
 * Stores a new audio level in the shared TRTC engine's encodeParams and then re-applies the
 * encoder settings; the service argument is not kept.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;

public class SetAudioLevelTask implements Runnable {

    private final int level;

    public SetAudioLevelTask(MeetingRoomState service, int level) {
        this.level = level;
    }

    @Override
    public void run() {
        TrtcEngineHolder engine = TrtcEngineHolder.getInstance();
        // The field is written first so that updateEncodeParams runs with the new level.
        engine.encodeParams.audioLevel = level;
        engine.updateEncodeParams();
    }
}
