/*
 * Sets the bitrate in the shared TRTC engine's encodeParams and re-applies the encoder settings.
 * The service passed to the constructor is ignored.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;

public class SetBitrateTask implements Runnable {

    private final int bitrate;

    public SetBitrateTask(MeetingRoomState service, int bitrate) {
        this.bitrate = bitrate;
    }

    @Override
    public void run() {
        TrtcEngineHolder engine = TrtcEngineHolder.getInstance();
        // Stored unchecked, then re-applied by updateEncodeParams.
        engine.encodeParams.bitrate = bitrate;
        engine.updateEncodeParams();
    }
}
