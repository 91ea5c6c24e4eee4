/*
 * Bridges Weex JavaScript calls to one meeting instance that TRTCInstanceProvider returns for the
 * module's Android context. Every exported method runs on the UI thread and reads its arguments,
 * either plain values or a JSONObject whose optional keys fall back to defaults. It then builds a
 * task object and hands it to execute on that instance. Methods given a JSCallback answer with a
 * JSON object: usually code, message and a type equal to the method name, sent when the task
 * reports back; methods without one report nothing. Camera preview and remote view first wait for
 * VideoViewManager to resolve a view holder id into a TXCloudVideoView.
 */
package com.tx.trtc;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.List;

import karaoke.trtc.sdk.KaraokeUtil;
import app.trtc.meeting.VideoViewManager;
import app.trtc.meeting.VideoViewCallback;
import app.plugin.rtc.meeting.room.MeetingCallback;
import app.trtc.meeting.room.core.UserInfoListCallback;
import app.plugin.rtc.meeting.room.RemoteUser;
import app.meeting.task.StartScreenCaptureTask;
import app.meeting.task.GetUserInfoTask;
import app.meeting.task.StartRemoteViewTask;
import app.meeting.task.StopScreenCaptureTask;
import app.trtc.meeting.room.core.task.TRTCMeetingImpl;
import app.meeting.task.StopRemoteViewTask;
import app.meeting.task.PauseScreenCaptureTask;
import app.meeting.task.SetRemoteViewFillModeTask;
import app.meeting.task.ResumeScreenCaptureTask;
import app.meeting.task.SetRemoteViewRotationTask;
import app.meeting.task.SendRoomTextMsgTask;
import app.meeting.task.MuteRemoteAudioTask;
import app.meeting.task.SendRoomCustomMsgTask;
import app.meeting.task.MuteRemoteVideoStreamTask;
import app.meeting.task.CreateRoomTask;
import app.meeting.task.StartPreviewTask;
import app.meeting.task.StopPreviewTask;
import app.meeting.task.SwitchCameraTask;
import app.meeting.task.SetVideoLevelTask;
import app.meeting.task.LogoutTask;
import app.trtc.meeting.room.core.task.SetVideoFpsTask;
import app.meeting.task.SetBitrateTask;
import app.meeting.task.SetLocalMirrorTask;
import app.meeting.task.SetNetworkQosTask;
import app.meeting.task.LoginTask;
import app.meeting.task.StartAudioTask;
import app.meeting.task.StopAudioTask;
import app.meeting.task.DestroyMeetingTask;
import app.meeting.task.SetAudioLevelTask;
import app.meeting.task.SetSpeakerTask;
import app.meeting.task.MuteLocalAudioTask;
import app.meeting.task.SetAudioCaptureVolumeTask;
import app.meeting.task.SetSelfProfileTask;
import app.meeting.task.SetAudioPlayoutVolumeTask;
import app.meeting.task.EnterMeetingTask;
import app.meeting.task.StartFileDumpingTask;
import app.meeting.task.LeaveMeetingTask;
import app.meeting.task.StopFileDumpingTask;
import app.meeting.task.GetUserInfoListTask;
import app.meeting.task.EnableAudioEvaluationTask;
import app.trtc.meeting.room.core.TRTCInstanceProvider;

/**
 * Weex module exposing the shared meeting instance to JavaScript. Each method looks up the shared
 * instance by context and queues a task on it. Results go back through the JSCallback as a JSON
 * object carrying code, message and a type naming the call.
 */
public class TRTCMeetingModule extends WXSDKEngine.DestroyableModule {

    /**
     * Releases nothing, so the shared meeting instance, and any event callback stored on it by
     * addDelegate, stay in place after this module instance is destroyed.
     */
    @Override
    public void destroy() {
    }
    /**
     * Resolves the view holder id before anything else; the preview task is built only inside
     * onViewReady, so it always receives the resolved view, and if the view manager never calls
     * back, no preview task is executed.
     */
    @JSMethod(uiThread = true)
    public void startCameraPreview(final boolean enable, String videoViewHolderId) {
        VideoViewManager.getInstance(mWXSDKInstance.getContext()).findVideoView(mWXSDKInstance, videoViewHolderId, new VideoViewCallback() {
            @Override
            public void onViewReady(TXCloudVideoView videoView) {
                TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
                // enable is read by this anonymous class after startCameraPreview has already
                // returned, which is why the parameter is declared final.
                meeting.execute(new StartPreviewTask(meeting, enable, videoView));
            }
        });
    }
    /**
     * Takes no view and reports no result, so JS cannot tell from this call whether a preview was
     * running.
     */
    @JSMethod(uiThread = true)
    public void stopCameraPreview() {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new StopPreviewTask(meeting));
    }
    /**
     * isFrontCamera is forwarded unchanged; the decision about which camera to open is left to
     * SwitchCameraTask.
     */
    @JSMethod(uiThread = true)
    public void switchCamera(boolean isFrontCamera) {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new SwitchCameraTask(meeting, isFrontCamera));
    }
    /**
     * fps, like the other numeric settings below, is passed through with no range check here, so
     * any limits must be enforced by the task or the SDK.
     */
    @JSMethod(uiThread = true)
    public void setVideoFps(int fps) {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new SetVideoFpsTask(meeting, fps));
    }
    /**
     * The integer is forwarded to SetVideoLevelTask as is; no mapping from a JS value to an SDK
     * constant happens in this module.
     */
    @JSMethod(uiThread = true)
    public void setVideoResolution(int videoResolution) {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new SetVideoLevelTask(meeting, videoResolution));
    }
    /**
     * The bitrate value is forwarded unscaled; whatever unit the task expects is the unit JS must
     * send.
     */
    @JSMethod(uiThread = true)
    public void setVideoBitrate(int videoBitrate) {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new SetBitrateTask(meeting, videoBitrate));
    }
    /**
     * The mirror mode is passed as a raw integer, so JS must send a value the task accepts.
     */
    @JSMethod(uiThread = true)
    public void setLocalViewMirror(int mode) {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new SetLocalMirrorTask(meeting, mode));
    }
    /**
     * Copies up to five optional encoder settings from jsonObject onto a newly constructed
     * TRTCVideoEncParam, and any absent key keeps the constructor default. For example,
     * {"videoFps":10,"videoBitrate":800} changes only videoFps and videoBitrate, leaving
     * resolution, mode and enableAdjustRes at default. The JS key resMode feeds the field
     * videoResolutionMode.
     */
    @JSMethod(uiThread = true)
    public void startScreenCapture(JSONObject jsonObject, JSCallback jsCallback) {
        TRTCCloudDef.TRTCVideoEncParam videoEncParam = new TRTCCloudDef.TRTCVideoEncParam();
        // The null check is repeated for every key, so a call with no options object still reaches
        // the task, carrying default encoder settings.
        if (jsonObject != null && jsonObject.containsKey("enableAdjustRes")) {
            videoEncParam.enableAdjustRes = jsonObject.getBoolean("enableAdjustRes");
        }
        if (jsonObject != null && jsonObject.containsKey("videoResolution")) {
            videoEncParam.videoResolution = jsonObject.getInteger("videoResolution");
        }
        if (jsonObject != null && jsonObject.containsKey("resMode")) {
            videoEncParam.videoResolutionMode = jsonObject.getInteger("resMode");
        }
        if (jsonObject != null && jsonObject.containsKey("videoFps")) {
            videoEncParam.videoFps = jsonObject.getInteger("videoFps");
        }
        if (jsonObject != null && jsonObject.containsKey("videoBitrate")) {
            videoEncParam.videoBitrate = jsonObject.getInteger("videoBitrate");
        }
        // Share parameters are never filled from jsonObject; the task always receives a
        // default-constructed TRTCScreenShareParams.
        TRTCCloudDef.TRTCScreenShareParams screenShareParams = new TRTCCloudDef.TRTCScreenShareParams();
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new StartScreenCaptureTask(meeting, videoEncParam, screenShareParams));
        JSONObject jsonResult = new JSONObject();
        // ret is always 0 here. The task's own outcome never reaches this callback, so 0 means
        // only that the request was queued.
        try {
            jsonResult.put("ret", 0);
            // This reply carries only ret, with no code, message or type keys, so a JS handler
            // that dispatches on type will not recognise it.
            if (jsCallback != null) {
                jsCallback.invoke(jsonResult);
            }
        } catch (JSONException e) {
            // A failure while filling the reply is only printed; by then the capture task has
            // already been handed to execute, and it is not withdrawn.
            e.printStackTrace();
        }
    }
    /**
     * Stop, pause and resume take no arguments and send nothing back, so JS gets no confirmation
     * of the capture state.
     */
    @JSMethod(uiThread = true)
    public void stopScreenCapture() {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new StopScreenCaptureTask(meeting));
    }
    @JSMethod(uiThread = true)
    public void pauseScreenCapture() {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new PauseScreenCaptureTask(meeting));
    }
    @JSMethod(uiThread = true)
    public void resumeScreenCapture() {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new ResumeScreenCaptureTask(meeting));
    }
    /**
     * Two asynchronous steps are chained. First the view holder id is resolved, then the remote
     * view task runs and reports. The JS callback fires only after both, with type startRemoteView
     * so a shared handler can tell it apart from other replies.
     */
    @JSMethod(uiThread = true)
    public void startRemoteView(String userId, String videoViewHolderId, JSCallback jsCallback) {
        VideoViewManager.getInstance(mWXSDKInstance.getContext()).findVideoView(mWXSDKInstance, videoViewHolderId, new VideoViewCallback() {
            @Override
            public void onViewReady(TXCloudVideoView videoView) {
                TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
                // userId and jsCallback are captured by the two nested anonymous classes; Java
                // requires them to be effectively final for that, so they must not be reassigned
                // in this method.
                meeting.execute(new StartRemoteViewTask(meeting, userId, videoView, new MeetingCallback() {
                    @Override
                    public void onResult(int code, String msg) {
                        // This reply shape of message, code and type is the one every
                        // MeetingCallback in this module uses, except the two send methods, which
                        // use msg.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("message", msg);
                        jsonObject.put("code", code);
                        jsonObject.put("type", "startRemoteView");
                        if (jsCallback != null) {
                            jsCallback.invoke(jsonObject);
                        }
                    }
                }));
            }
        });
    }
    /**
     * No view lookup is needed to stop a remote view, so the task is executed at once; its outcome
     * comes back with type stopRemoteView.
     */
    @JSMethod(uiThread = true)
    public void stopRemoteView(String userId, JSCallback jsCallback) {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new StopRemoteViewTask(meeting, userId, new MeetingCallback() {
            @Override
            public void onResult(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "stopRemoteView");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        }));
    }
    /**
     * Muting is per user and has no callback, so JS receives no confirmation that the stream state
     * changed.
     */
    @JSMethod(uiThread = true)
    public void muteRemoteVideoStream(String userId, boolean mute) {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new MuteRemoteVideoStreamTask(meeting, userId, mute));
    }
    /**
     * Builds TRTCAudioRecordingParams from the optional keys filePath and recordingContent, and
     * absent keys keep the constructor defaults. Unlike startScreenCapture, jsonObject is
     * dereferenced without a null check, so JS must always pass an object here.
     */
    @JSMethod(uiThread = true)
    public void startFileDumping(JSONObject jsonObject) {
        TRTCCloudDef.TRTCAudioRecordingParams audioRecordingParams = new TRTCCloudDef.TRTCAudioRecordingParams();
        if (jsonObject.containsKey("filePath")) {
            audioRecordingParams.filePath = jsonObject.getString("filePath");
        }
        if (jsonObject.containsKey("recordingContent")) {
            // getIntValue returns a primitive, so a key that is present with a null value yields 0
            // instead of being skipped.
            audioRecordingParams.recordingContent = jsonObject.getIntValue("recordingContent");
        }
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new StartFileDumpingTask(meeting, audioRecordingParams));
    }
    @JSMethod(uiThread = true)
    public void stopFileDumping() {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new StopFileDumpingTask(meeting));
    }
    @JSMethod(uiThread = true)
    public void getUserInfoList(JSCallback jsCallback) {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        // The task answers with a list of RemoteUser. Each entry is converted into a small JSON
        // object, and the converted list is returned under userInfoList together with code,
        // message and type getUserInfoList.
        meeting.execute(new GetUserInfoListTask(meeting, new UserInfoListCallback() {
            @Override
            public void onResult(int code, String msg, List<RemoteUser> infoList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", msg);
                jsonObject.put("code", code);
                List<JSONObject> destList = new ArrayList<JSONObject>();
                for (RemoteUser userInfo : infoList) {
                    JSONObject info = new JSONObject();
                    // Null fields are omitted rather than written as null. A user with only an id
                    // becomes {"userId":"u1"}, so JS should test whether a key exists rather than
                    // compare it with null.
                    if (userInfo.userId != null) {
                        info.put("userId", userInfo.userId);
                    }
                    if (userInfo.userAvatar != null) {
                        info.put("userAvatar", userInfo.userAvatar);
                    }
                    if (userInfo.userName != null) {
                        info.put("userName", userInfo.userName);
                    }
                    // Each user yields exactly one entry even when all three fields are null, in
                    // which case the entry is an empty object; an empty infoList produces an empty
                    // userInfoList array.
                    destList.add(info);
                }
                jsonObject.put("userInfoList", destList);
                jsonObject.put("type", "getUserInfoList");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        }));
    }
    @JSMethod(uiThread = true)
    public void getUserInfo(JSONObject jsonObject, JSCallback jsCallback) {
        // A missing userId key becomes an empty string, and that empty string is what
        // GetUserInfoTask receives.
        String userId = jsonObject.containsKey("userId") ? jsonObject.getString("userId") : "";
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new GetUserInfoTask(meeting, userId, new UserInfoListCallback() {
            @Override
            public void onResult(int code, String msg, List<RemoteUser> infoList) {
                // This local jsonObject shadows the request parameter, which is no longer needed
                // once userId has been read.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", msg);
                jsonObject.put("code", code);
                List<JSONObject> destList = new ArrayList<JSONObject>();
                for (RemoteUser userInfo : infoList) {
                    JSONObject info = new JSONObject();
                    if (userInfo.userId != null) {
                        info.put("userId", userInfo.userId);
                    }
                    if (userInfo.userAvatar != null) {
                        info.put("userAvatar", userInfo.userAvatar);
                    }
                    if (userInfo.userName != null) {
                        info.put("userName", userInfo.userName);
                    }
                    destList.add(info);
                }
                // Even a single user comes back inside the userInfoList array, in the same shape
                // as getUserInfoList; only type getUserInfo tells the two replies apart.
                jsonObject.put("userInfoList", destList);
                jsonObject.put("type", "getUserInfo");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        }));
    }
    @JSMethod(uiThread = true)
    public void addDelegate(JSCallback jsCallback, JSCallback successCallback) {
        // The shared instance holds a single eventCallback slot, so calling addDelegate again
        // replaces the earlier JS callback instead of adding a second one.
        TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext()).eventCallback = jsCallback;
        if (successCallback != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "addDelegate");
            // Success is reported immediately with code 0 and no message, since storing the
            // callback is the only step taken.
            jsonObject.put("code", 0);
            successCallback.invoke(jsonObject);
        }
    }
    @JSMethod(uiThread = true)
    public void removeDelegate(JSCallback successCallback) {
        // Setting the slot to null is how delivery of events to JS is switched off;
        // successCallback is again answered at once with code 0.
        TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext()).eventCallback = null;
        if (successCallback != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "removeDelegate");
            jsonObject.put("code", 0);
            successCallback.invoke(jsonObject);
        }
    }
    @JSMethod(uiThread = true)
    public void login(JSONObject jsonObject, JSCallback jsCallback) {
        // Missing keys fall back to empty strings and to sdkAppId 0, and these defaults are passed
        // on without further checks.
        String userId = jsonObject.containsKey("userId") ? jsonObject.getString("userId") : "";
        String userSig = jsonObject.containsKey("userSig") ? jsonObject.getString("userSig") : "";
        int sdkAppId = jsonObject.containsKey("sdkAppId") ? jsonObject.getIntValue("sdkAppId") : 0;
        String sdkAppKey = jsonObject.containsKey("sdkAppKey") ? jsonObject.getString("sdkAppKey") : "";
        // Without a signature from the caller, one is generated from the app key
        if (userSig == null || userSig.isEmpty()) {
            userSig = KaraokeUtil.genUserSig(userId, sdkAppId, sdkAppKey);
        }
        // The supplied or generated signature is what LoginTask receives; sdkAppKey is used only
        // for generation and is not passed to the task.
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        // The reply carries type login together with the code and message from the task.
        meeting.execute(new LoginTask(meeting, sdkAppId, userSig, userId, new MeetingCallback() {
            @Override
            public void onResult(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "login");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        }));
    }
    @JSMethod(uiThread = true)
    public void logout(JSCallback jsCallback) {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        // Logout takes no arguments; its outcome comes back with type logout.
        meeting.execute(new LogoutTask(meeting, new MeetingCallback() {
            @Override
            public void onResult(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "logout");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        }));
    }
    @JSMethod(uiThread = true)
    public void setSelfProfile(JSONObject jsonObject, JSCallback jsCallback) {
        // The JS key userAvatar is read into avatarURL; a missing name or avatar is sent as an
        // empty string rather than left unchanged.
        String userName = jsonObject.containsKey("userName") ? jsonObject.getString("userName") : "";
        String avatarURL = jsonObject.containsKey("userAvatar") ? jsonObject.getString("userAvatar") : "";
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new SetSelfProfileTask(meeting, userName, avatarURL, new MeetingCallback() {
            @Override
            public void onResult(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "setSelfProfile");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        }));
    }
    @JSMethod(uiThread = true)
    public void enterMeeting(JSONObject jsonObject, JSCallback jsCallback) {
        // roomId is 0 when the key is absent, and also when it is present with a null value,
        // because getIntValue returns a primitive.
        int roomId = jsonObject.containsKey("roomId") ? jsonObject.getIntValue("roomId") : 0;
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new EnterMeetingTask(meeting, roomId, new MeetingCallback() {
            @Override
            public void onResult(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "enterMeeting");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        }));
    }
    @JSMethod(uiThread = true)
    public void leaveMeeting(JSCallback jsCallback) {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        // Leaving takes no arguments; the outcome comes back with type leaveMeeting.
        meeting.execute(new LeaveMeetingTask(meeting, new MeetingCallback() {
            @Override
            public void onResult(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "leaveMeeting");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        }));
    }
    @JSMethod(uiThread = true)
    public void createMeeting(JSONObject jsonObject, JSCallback jsCallback) {
        // roomId uses the same default of 0 as in enterMeeting, but it is handed to
        // CreateRoomTask, and the reply type is createMeeting.
        int roomId = jsonObject.containsKey("roomId") ? jsonObject.getIntValue("roomId") : 0;
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new CreateRoomTask(meeting, roomId, new MeetingCallback() {
            @Override
            public void onResult(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "createMeeting");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        }));
    }
    @JSMethod(uiThread = true)
    public void destroyMeeting(JSONObject jsonObject, JSCallback jsCallback) {
        int roomId = jsonObject.containsKey("roomId") ? jsonObject.getIntValue("roomId") : 0;
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        // The outcome is reported with type destroyMeeting, in the usual message, code and type
        // shape.
        meeting.execute(new DestroyMeetingTask(meeting, new MeetingCallback() {
            @Override
            public void onResult(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "destroyMeeting");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        }));
    }
    @JSMethod(uiThread = true)
    public void sendRoomTextMsg(JSONObject jsonObject, JSCallback jsCallback) {
        // A missing msg key sends an empty string rather than failing.
        String msg = jsonObject.containsKey("msg") ? jsonObject.getString("msg") : "";
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new SendRoomTextMsgTask(meeting, msg, new MeetingCallback() {
            @Override
            public void onResult(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                // The reply key here is msg, not message as in most replies, so JS must read msg
                // for this call.
                jsonObject.put("msg", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "sendRoomTextMsg");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        }));
    }
    @JSMethod(uiThread = true)
    public void sendRoomCustomMsg(JSONObject jsonObject, JSCallback jsCallback) {
        // cmd and msg each default to an empty string; the reply follows sendRoomTextMsg's shape,
        // with msg, code and type sendRoomCustomMsg.
        String cmd = jsonObject.containsKey("cmd") ? jsonObject.getString("cmd") : "";
        String msg = jsonObject.containsKey("msg") ? jsonObject.getString("msg") : "";
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new SendRoomCustomMsgTask(meeting, cmd, msg, new MeetingCallback() {
            @Override
            public void onResult(int code, String msg) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("msg", msg);
                jsonObject.put("code", code);
                jsonObject.put("type", "sendRoomCustomMsg");
                if (jsCallback != null) {
                    jsCallback.invoke(jsonObject);
                }
            }
        }));
    }
    /**
     * Microphone start and stop take no callback, so these calls tell JS nothing about success.
     */
    @JSMethod(uiThread = true)
    public void startMicrophone() {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new StartAudioTask(meeting));
    }
    @JSMethod(uiThread = true)
    public void stopMicrophone() {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new StopAudioTask(meeting));
    }
    /**
     * isLocal is forwarded unchanged to EnableAudioEvaluationTask.
     */
    @JSMethod(uiThread = true)
    public void enableAudioEvaluation(boolean isLocal) {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new EnableAudioEvaluationTask(meeting, isLocal));
    }
    /**
     * isHandsFree is forwarded unchanged; choosing the audio route is left to SetSpeakerTask.
     */
    @JSMethod(uiThread = true)
    public void setSpeaker(boolean isHandsFree) {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new SetSpeakerTask(meeting, isHandsFree));
    }
    /**
     * The quality code goes to SetAudioLevelTask unmapped, so JS must send a value that task
     * accepts.
     */
    @JSMethod(uiThread = true)
    public void setAudioQuality(int quality) {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new SetAudioLevelTask(meeting, quality));
    }
    @JSMethod(uiThread = true)
    public void muteLocalAudio(boolean isMute) {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new MuteLocalAudioTask(meeting, isMute));
    }
    /**
     * Audio muting is per remote user and sends no confirmation back to JS.
     */
    @JSMethod(uiThread = true)
    public void muteRemoteAudio(String userId, boolean isMute) {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new MuteRemoteAudioTask(meeting, userId, isMute));
    }
    /**
     * Capture and playout volumes are forwarded without clamping, so any range limit is applied
     * outside this module.
     */
    @JSMethod(uiThread = true)
    public void setAudioCaptureVolume(int volume) {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new SetAudioCaptureVolumeTask(meeting, volume));
    }
    @JSMethod(uiThread = true)
    public void setAudioPlayoutVolume(int volume) {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new SetAudioPlayoutVolumeTask(meeting, volume));
    }
    /**
     * Fill mode and rotation are raw integers for a single remote user and go straight to their
     * tasks.
     */
    @JSMethod(uiThread = true)
    public void setRemoteViewFillMode(String userId, int fillMode) {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new SetRemoteViewFillModeTask(meeting, userId, fillMode));
    }
    @JSMethod(uiThread = true)
    public void setRemoteViewRotation(String userId, int rotation) {
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new SetRemoteViewRotationTask(meeting, userId, rotation));
    }
    /**
     * Reads only the keys preference and controlMode, and absent keys keep the TRTCNetworkQosParam
     * defaults. jsonObject is dereferenced directly, so it must not be null.
     */
    @JSMethod(uiThread = true)
    public void setNetworkQosParam(JSONObject jsonObject) {
        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        if (jsonObject.containsKey("preference")) {
            qosParam.preference = jsonObject.getIntValue("preference");
        }
        if (jsonObject.containsKey("controlMode")) {
            qosParam.controlMode = jsonObject.getIntValue("controlMode");
        }
        TRTCMeetingImpl meeting = TRTCInstanceProvider.sharedInstance(mWXSDKInstance.getContext());
        meeting.execute(new SetNetworkQosTask(meeting, qosParam));
    }
}
