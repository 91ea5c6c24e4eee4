/*
 * Stops a remote video. A sub stream id stops its owner's sub stream; every other id is treated as
 * a user's main stream.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.MeetingCallback;
import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

/** Stops showing a remote user's video, or the sub stream that a sub stream id names. */
public class StopRemoteViewTask implements Runnable {

    private final MeetingRoomState service;
    private final String userId;
    private final MeetingCallback callback;

    public StopRemoteViewTask(MeetingRoomState service, String userId, MeetingCallback callback) {
        this.service = service;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void run() {
        TRTCCloud trtcCloud = TrtcEngineHolder.getInstance().trtcCloud;
        // Sub streams are checked first, the reverse of StartRemoteViewTask. An unknown id is
        // still passed to the engine as a main stream, with no membership check.
        String subStreamOwner = service.subStreams.get(userId);
        if (subStreamOwner != null) {
            trtcCloud.stopRemoteView(subStreamOwner, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
        } else {
            trtcCloud.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        }
        // The answer is 0 whichever branch ran.
        callback.onResult(0, "stop remote view success");
    }
}
