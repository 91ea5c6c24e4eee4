/*
 * Changes the video level in the shared TRTC engine's encodeParams, following the same pattern as
 * the audio level and bitrate setters. The service it is constructed with is ignored.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;

public class SetVideoLevelTask implements Runnable {

    private final int level;

    public SetVideoLevelTask(MeetingRoomState service, int level) {
        this.level = level;
    }

    @Override
    public void run() {
        TrtcEngineHolder engine = TrtcEngineHolder.getInstance();
        // Store the new value, then re-apply the encoder settings
        engine.encodeParams.videoLevel = level;
        engine.updateEncodeParams();
    }
}
