/*
 * Turns the TRTC engine's volume reports on at a fixed interval, or off.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;

public class EnableAudioEvaluationTask implements Runnable {
    /** How often the engine reports volumes while evaluation is on. */
    private static final int EVALUATION_INTERVAL_MS = 300;
    private final boolean enable;

    public EnableAudioEvaluationTask(MeetingRoomState service, boolean enable) {
        this.enable = enable;
    }

    @Override
    public void run() {
        // Passing 0 switches the reports off; true passes 300, which asks for one report every 300
        // ms.
        TrtcEngineHolder.getInstance().trtcCloud.enableAudioVolumeEvaluation(enable ? EVALUATION_INTERVAL_MS : 0);
    }
}
