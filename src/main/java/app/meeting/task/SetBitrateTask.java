package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;

public class SetBitrateTask implements Runnable {

    private final int level;

    public SetBitrateTask(MeetingRoomState service, int level) {
        this.level = level;
    }

    @Override
    public void run() {
        TrtcEngineHolder engine = TrtcEngineHolder.getInstance();
        // The value named level is stored as the bitrate, unchecked, then re-applied by
        // updateEncodeParams.
        engine.encodeParams.bitrate = level;
        engine.updateEncodeParams();
    }
}
