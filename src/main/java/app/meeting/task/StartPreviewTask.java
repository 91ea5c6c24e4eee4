/*
 * Starts the local camera preview in the given view through the shared TRTC engine and logs the
 * start.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class StartPreviewTask implements Runnable {
    private final MeetingRoomState service;
    private final boolean enable;
    private final TXCloudVideoView view;

    public StartPreviewTask(MeetingRoomState service, boolean enable, TXCloudVideoView view) {
        this.service = service;
        this.enable = enable;
        this.view = view;
    }

    @Override
    public void run() {
        // The enable flag serves twice: it is the front-camera choice passed to startLocalPreview,
        // and it is recorded in service.frontCamera, which SwitchCameraTask later compares
        // against.
        service.frontCamera = enable;
        TrtcEngineHolder engine = TrtcEngineHolder.getInstance();
        TXCLog.i("TXTRTCMeeting", "start camera preview.");
        engine.trtcCloud.startLocalPreview(enable, view);
    }
}
