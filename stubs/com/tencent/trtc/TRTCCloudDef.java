// Stand-in for the engine SDK's definitions (the maker's SDK is not fetched): the parameter
// classes and constants that the project uses, with this stand-in's own values.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;
    public static final int TRTC_APP_SCENE_VOICE_CHATROOM = 1;
    /**
     * The SDK defines the anchor and audience roles as 20 and 21, not 1 and 2, so compare roles
     * only through these names.
     */
    public static final int TRTCRoleAnchor = 1;
    public static final int TRTCRoleAudience = 2;
    public static final int TRTC_AUDIO_ROUTE_SPEAKER = 0;
    public static final int TRTC_AUDIO_ROUTE_EARPIECE = 1;
    public static final int TRTC_VIDEO_STREAM_TYPE_BIG = 0;
    public static final int TRTC_VIDEO_STREAM_TYPE_SUB = 1;
    public static final int TRTC_VIDEO_RESOLUTION_640_360 = 1;
    public static final int TRTC_AUDIO_QUALITY_DEFAULT = 1;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public String strRoomId;
        public int role;
    }

    public static class TRTCVideoEncParam {
        public int videoResolution;
        public int videoResolutionMode;
        public int videoFps;
        public int videoBitrate;
        public boolean enableAdjustRes;
    }

    public static class TRTCScreenShareParams {
    }

    public static class TRTCNetworkQosParam {
        public int preference;
        public int controlMode;
    }

    public static class TRTCAudioRecordingParams {
        public String filePath;
        public int recordingContent;
    }

    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
    }
}
