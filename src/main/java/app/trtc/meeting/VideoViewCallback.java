package app.trtc.meeting;

import com.tencent.rtmp.ui.TXCloudVideoView;

/** Gets the video view of a holder once it is ready. */
public interface VideoViewCallback {
    void onViewReady(TXCloudVideoView videoView);
}
