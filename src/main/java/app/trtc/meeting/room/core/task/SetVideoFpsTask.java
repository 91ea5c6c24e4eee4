/*
 * Sets the frame rate in the shared engine holder's encode parameters, then asks the holder to
 * apply the updated parameters.
 */
package app.trtc.meeting.room.core.task;

import app.meeting.task.MeetingRoomState;
import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;

public class SetVideoFpsTask implements Runnable {

    private final int fps;

    public SetVideoFpsTask(MeetingRoomState service, int fps) {
        this.fps = fps;
    }

    @Override
    public void run() {
        TrtcEngineHolder engine = TrtcEngineHolder.getInstance();
        // Written before updateEncodeParams so the new rate is part of what gets applied.
        engine.encodeParams.fps = fps;
        engine.updateEncodeParams();
    }
}
