package app.plugin.rtc.meeting.room.task.trtc;

import app.plugin.rtc.meeting.room.task.callback.ResultCallback;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

/**
 * The meeting's engine, its encoder settings, and the enterRoom call waiting for the engine's
 * answer.
 */
public class TrtcEngineHolder {
    private static TrtcEngineHolder instance;

    /** Encoder settings that the tasks change and updateEncodeParams applies. */
    public static class EncodeParams {
        public int videoLevel = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360;
        public int fps = 15;
        public int bitrate = 600;
        public int audioLevel = TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT;
    }

    public TRTCCloud trtcCloud;
    /** The meeting's engine listener, which takes the engine's events on entering a room. */
    public TRTCCloudListener listener;
    public final EncodeParams encodeParams = new EncodeParams();
    private ResultCallback enterRoomCallback;

    public static synchronized TrtcEngineHolder getInstance() {
        if (instance == null) {
            instance = new TrtcEngineHolder();
        }
        return instance;
    }

    public void updateEncodeParams() {
        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        param.videoResolution = encodeParams.videoLevel;
        param.videoFps = encodeParams.fps;
        param.videoBitrate = encodeParams.bitrate;
        trtcCloud.setVideoEncoderParam(param);
        trtcCloud.setAudioQuality(encodeParams.audioLevel);
    }

    /** Enters the engine room; the callback gets the engine's answer through onEnterRoom. */
    public void enterRoom(int sdkAppId, String roomId, String userId, String userSig, ResultCallback callback) {
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = sdkAppId;
        params.strRoomId = roomId;
        params.userId = userId;
        params.userSig = userSig;
        params.role = TRTCCloudDef.TRTCRoleAnchor;
        enterRoomCallback = callback;
        updateEncodeParams();
        trtcCloud.setListener(listener);
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
    }

    /** The engine's answer to enterRoom: the time taken, or a negative error code. */
    public void onEnterRoom(long result) {
        if (enterRoomCallback != null) {
            ResultCallback callback = enterRoomCallback;
            enterRoomCallback = null;
            callback.onResult(result >= 0 ? 0 : (int) result, result >= 0 ? "enter room success" : "enter room fail");
        }
    }
}
