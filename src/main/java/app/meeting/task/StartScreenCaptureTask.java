/*
 * Starts screen sharing on the shared TRTC engine with the given encoder and share parameters.
 * Pause, Resume and StopScreenCaptureTask act on this capture.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;
import com.tencent.trtc.TRTCCloudDef;

public class StartScreenCaptureTask implements Runnable {
    private final TRTCCloudDef.TRTCVideoEncParam encParam;
    private final TRTCCloudDef.TRTCScreenShareParams shareParams;

    public StartScreenCaptureTask(MeetingRoomState service, TRTCCloudDef.TRTCVideoEncParam encParam, TRTCCloudDef.TRTCScreenShareParams shareParams) {
        this.encParam = encParam;
        this.shareParams = shareParams;
    }

    @Override
    public void run() {
        TrtcEngineHolder.getInstance().trtcCloud.startScreenCapture(encParam, shareParams);
    }
}
