/*
 * Starts audio recording on the shared TRTC engine with the given recording parameters;
 * StopFileDumpingTask stops it.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;
import com.tencent.trtc.TRTCCloudDef;

public class StartFileDumpingTask implements Runnable {
    private final TRTCCloudDef.TRTCAudioRecordingParams params;

    public StartFileDumpingTask(MeetingRoomState service, TRTCCloudDef.TRTCAudioRecordingParams params) {
        this.params = params;
    }

    @Override
    public void run() {
        TrtcEngineHolder.getInstance().trtcCloud.startAudioRecording(params);
    }
}
