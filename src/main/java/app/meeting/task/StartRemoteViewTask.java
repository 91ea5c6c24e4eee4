/*
 * Starts a remote video in the given view. It looks the id up in the meeting's remote users and
 * then in its sub streams, and picks the main or the sub stream type from which one matches.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.MeetingCallback;
import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

/**
 * Shows a remote user's video, or, for a sub stream id, that user's sub stream; any other id is
 * an error.
 */
public class StartRemoteViewTask implements Runnable {

    private final MeetingRoomState service;
    private final String userId;
    private final TXCloudVideoView view;
    private final MeetingCallback callback;

    public StartRemoteViewTask(MeetingRoomState service, String userId, TXCloudVideoView view, MeetingCallback callback) {
        this.service = service;
        this.userId = userId;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void run() {
        TRTCCloud trtcCloud = TrtcEngineHolder.getInstance().trtcCloud;
        // Remote users are checked first, so an id found in both maps shows that user's main
        // stream.
        if (service.remoteUsers.containsKey(userId)) {
            trtcCloud.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, view);
        } else if (service.subStreams.containsKey(userId)) {
            // A sub stream id is turned into its owner's id for TRTC. For example "u1_sub" maps to
            // "u1", and the call is startRemoteView("u1", SUB, view).
            trtcCloud.startRemoteView(service.subStreams.get(userId), TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, view);
        } else {
            // An id in neither map gets -1, and no view is started.
            TXCLog.e("TXMeetingRoomService", "user " + userId + " is not in the meeting");
            callback.onResult(-1, "user " + userId + " is not in the meeting");
            return;
        }
        // Code 0 only means the engine call was made; the engine gives no result back here.
        callback.onResult(0, "start remote view success");
    }
}
