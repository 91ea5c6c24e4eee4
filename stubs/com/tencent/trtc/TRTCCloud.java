// Stand-in for the real-time audio/video engine (the maker's SDK is not fetched). The engine is a
// device, a renderer and a media server, none of which runs here: this stand-in logs each call
// with its arguments and answers what a caller waits for through the listener that was set, on
// the main looper, never inside the call.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Arrays;
import java.util.function.Consumer;

public class TRTCCloud {
    private static final String TAG = "TRTCCloud";
    private static TRTCCloud instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    private TRTCCloudListener listener;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    private void log(String call, Object... args) {
        Log.i(TAG, call + " " + Arrays.deepToString(args));
    }

    private void answer(Consumer<TRTCCloudListener> event) {
        handler.post(() -> {
            if (listener != null) {
                event.accept(listener);
            }
        });
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    /** Reports the time taken in ms, or -1 when a parameter that a room needs is missing. */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        log("enterRoom", params.sdkAppId, params.userId, params.strRoomId, params.role, scene);
        long start = SystemClock.elapsedRealtime();
        boolean bad = params.sdkAppId == 0 || TextUtils.isEmpty(params.userId)
                || TextUtils.isEmpty(params.userSig) || TextUtils.isEmpty(params.strRoomId);
        answer(l -> l.onEnterRoom(bad ? -1 : SystemClock.elapsedRealtime() - start));
    }

    /**
     * Nothing is reported back, unlike the SDK, which calls the listener's onExitRoom once the
     * room is left; that method does not exist in this listener.
     */
    public void exitRoom() {
        log("exitRoom");
    }

    public void switchRole(int role) {
        log("switchRole", role);
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        log("startLocalPreview", frontCamera, view);
    }

    public void stopLocalPreview() {
        log("stopLocalPreview");
    }

    public void switchCamera() {
        log("switchCamera");
    }

    public void setLocalViewMirror(int mirrorType) {
        log("setLocalViewMirror", mirrorType);
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        log("setVideoEncoderParam", param.videoResolution, param.videoResolutionMode, param.videoFps,
                param.videoBitrate, param.enableAdjustRes);
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
        log("setNetworkQosParam", param.preference, param.controlMode);
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        log("startRemoteView", userId, streamType, view);
    }

    public void stopRemoteView(String userId, int streamType) {
        log("stopRemoteView", userId, streamType);
    }

    public void setRemoteViewFillMode(String userId, int fillMode) {
        log("setRemoteViewFillMode", userId, fillMode);
    }

    public void setRemoteViewRotation(String userId, int rotation) {
        log("setRemoteViewRotation", userId, rotation);
    }

    public void muteRemoteVideoStream(String userId, boolean mute) {
        log("muteRemoteVideoStream", userId, mute);
    }

    public void startScreenCapture(TRTCCloudDef.TRTCVideoEncParam encParam, TRTCCloudDef.TRTCScreenShareParams shareParams) {
        log("startScreenCapture", encParam.videoResolution, encParam.videoFps, encParam.videoBitrate);
        answer(TRTCCloudListener::onScreenCaptureStarted);
    }

    public void pauseScreenCapture() {
        log("pauseScreenCapture");
        answer(TRTCCloudListener::onScreenCapturePaused);
    }

    public void resumeScreenCapture() {
        log("resumeScreenCapture");
        answer(TRTCCloudListener::onScreenCaptureResumed);
    }

    public void stopScreenCapture() {
        log("stopScreenCapture");
        answer(l -> l.onScreenCaptureStopped(0));
    }

    public void startLocalAudio() {
        log("startLocalAudio");
    }

    public void stopLocalAudio() {
        log("stopLocalAudio");
    }

    public void muteLocalAudio(boolean mute) {
        log("muteLocalAudio", mute);
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        log("muteRemoteAudio", userId, mute);
    }

    public void muteAllRemoteAudio(boolean mute) {
        log("muteAllRemoteAudio", mute);
    }

    public void setAudioRoute(int route) {
        log("setAudioRoute", route);
    }

    public void setAudioQuality(int quality) {
        log("setAudioQuality", quality);
    }

    public void setAudioCaptureVolume(int volume) {
        log("setAudioCaptureVolume", volume);
    }

    public void setAudioPlayoutVolume(int volume) {
        log("setAudioPlayoutVolume", volume);
    }

    /**
     * No onUserVoiceVolume is ever sent here, unlike the SDK, which reports volumes at the given
     * interval once this is enabled.
     */
    public void enableAudioVolumeEvaluation(int intervalMs) {
        log("enableAudioVolumeEvaluation", intervalMs);
    }

    public void startAudioRecording(TRTCCloudDef.TRTCAudioRecordingParams params) {
        log("startAudioRecording", params.filePath, params.recordingContent);
    }

    public void stopAudioRecording() {
        log("stopAudioRecording");
    }
}
