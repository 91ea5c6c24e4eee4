/*
 * Robolectric tests that drive TRTCMeetingModule as its host does and check return codes, replies,
 * delegate events and the TRTCCloud calls the module makes. setUp records custom messages and
 * registers a Recorder as the delegate. The login, create, enter and remoteView helpers return
 * only the result code. engine() reaches into the shared TRTCCloud for the listener the module
 * set, so tests can play the engine's side. engineCalls reads the messages logged under the
 * TRTCCloud tag, keeps those whose call name matches a regex, and clears the log, so each check
 * sees only newer calls. IM events are played the same way, through the listener lists held by
 * V2TIMManager.
 */
package com.tx.trtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.plugin.rtc.meeting.room.task.im.core.ImSession;
import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;
import app.trtc.meeting.VideoViewManager;
import app.trtc.meeting.room.core.TRTCInstanceProvider;

/** The meeting module's methods, called as the host calls them. */
@RunWith(RobolectricTestRunner.class)
public class MeetingModuleTest extends ModuleTestBase {
    /**
     * Also appears as the first argument of the expected enterRoom log line, so the sdkAppId given
     * at login must reach the engine.
     */
    private static final int APP_ID = 1400000001;
    private TRTCMeetingModule m;
    private final Recorder events = new Recorder();

    public MeetingModuleTest() {
        super(V2TIMManager.class, TRTCCloud.class, ImSession.class, TrtcEngineHolder.class,
                TRTCInstanceProvider.class, VideoViewManager.class);
    }

    @Before
    public void setUp() throws Exception {
        // Goes with sentCustom, which roomMessagesAndDismissReachDelegate feeds back as received
        // bytes so the custom message round-trips through the module's own encoding.
        recordCustomMessages();
        m = module(new TRTCMeetingModule());
        call(() -> m.addDelegate(events, null));
    }

    /** Logs in without a userSig: the module makes one from the app key. */
    private int login(String userId) {
        // No userSig is given, so login must work from sdkAppKey alone.
        return code(cb -> m.login(json("userId", userId, "sdkAppId", APP_ID, "sdkAppKey", "key"), cb));
    }

    private int create(int roomId) {
        return code(cb -> m.createMeeting(json("roomId", roomId), cb));
    }

    private int enter(int roomId) {
        return code(cb -> m.enterMeeting(json("roomId", roomId), cb));
    }

    private int remoteView(String userId) {
        // The view id is derived from the user id, so each stream gets its own view name.
        return code(cb -> m.startRemoteView(userId, "view-" + userId, cb));
    }

    private void inMeeting() {
        assertEquals(0, login("alice"));
        assertEquals(0, create(1234));
        // Draining the log here means later engineCalls checks do not see the login and create
        // calls.
        engineCalls(".*");
    }

    /** Bob makes his profile, then alice creates meeting 1234 and bob enters it. */
    private void aliceMeetsBob() {
        login("bob");
        assertEquals(0, code(cb -> m.setSelfProfile(json("userName", "Bob", "userAvatar", "b.png"), cb)));
        // Bob logs out again so alice can log in; his name and avatar must still be found later by
        // getUserInfoList.
        assertEquals(0, code(m::logout));
        inMeeting();
        // Bob enters from the engine's side, so he becomes a remote user of alice's meeting.
        call(() -> engine().onRemoteUserEnterRoom("bob"));
    }

    /** The listener that the meeting set on the engine, to play what others do. */
    private TRTCCloudListener engine() {
        return field(TRTCCloud.sharedInstance(activity), "listener");
    }

    /** The engine calls whose names match, as "name [arguments]", logged since the last look. */
    private static List<String> engineCalls(String names) {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TRTCCloud")) {
            // Only the first space-separated word is matched, and String.matches must match all of
            // it, so "enterRoom" selects that call name alone.
            if (item.msg.split(" ")[0].matches(names)) {
                calls.add(item.msg);
            }
        }
        // Clearing makes each call of this helper a fresh window of engine calls.
        ShadowLog.clear();
        return calls;
    }

    @Test
    public void loginSignsWithAppKeyAndLogoutEndsIt() {
        assertEquals(0, login("alice"));
        assertEquals(0, code(m::logout));
    }

    @Test
    public void loginAndLogoutRefusals() {
        // Logout without a login is refused with -1.
        assertEquals(-1, code(m::logout));
        // Neither a userSig nor a key to make one from.
        assertNotEquals(0, code(cb -> m.login(json("userId", "alice", "sdkAppId", APP_ID), cb)));
        inMeeting();
        // Logout is refused while in a meeting and only succeeds after leaveMeeting.
        assertEquals(-1, code(m::logout));
        assertEquals(0, code(m::leaveMeeting));
        assertEquals(0, code(m::logout));
    }

    @Test
    public void selfProfileReachesIm() {
        login("alice");
        assertEquals(0, code(cb -> m.setSelfProfile(json("userName", "Alice", "userAvatar", "a.png"), cb)));
        JSONObject r = reply(cb -> m.getUserInfo(json("userId", "alice"), cb));
        assertEquals("getUserInfo", r.getString("type"));
        // getUserInfo answers with a one-entry userInfoList built from the profile set just
        // before.
        assertEquals(List.of(json("userId", "alice", "userName", "Alice", "userAvatar", "a.png")), r.get("userInfoList"));
    }

    @Test
    public void meetingCreatedLeftEnteredDestroyedAndCreatedAgain() {
        login("alice");
        assertEquals(0, create(1234));
        assertEquals(0, code(m::leaveMeeting));
        assertEquals(0, enter(1234));
        assertEquals(0, code(cb -> m.destroyMeeting(json("roomId", 1234), cb)));
        assertEquals(0, create(1234));
        // The expected argument order is app id, user, room, anchor role and video-call scene.
        String enter = "enterRoom [" + APP_ID + ", alice, 1234, " + TRTCCloudDef.TRTCRoleAnchor + ", "
                + TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL + "]";
        // Each create or enter reaches the engine once and each leave or destroy exits it once:
        // five calls in order.
        assertEquals(List.of(enter, "exitRoom []", enter, "exitRoom []", enter), engineCalls("enterRoom|exitRoom"));
    }

    @Test
    public void createAndEnterNeedLoginAndNoMeeting() {
        // Before login, create and enter are refused with -1.
        assertEquals(-1, create(1));
        assertEquals(-1, enter(1));
        login("alice");
        assertEquals(0, create(1));
        // While in meeting 1, a second create and an enter are both refused.
        assertEquals(-1, create(2));
        assertEquals(-1, enter(1));
        // Only the one successful create reached the engine; the refusals made no enterRoom call.
        assertEquals(1, engineCalls("enterRoom").size());
    }

    @Test
    public void imRefusalsReachCallerAndLeaveNoMeeting() {
        inMeeting();
        // The code is ignored; leaving only sets up the create attempts that follow.
        code(m::leaveMeeting);
        // The stand-in server's codes: 1003 id taken, 1002 no such group, 1004 not the owner.
        assertEquals(1003, create(1234));
        // Entering an unknown room passes the IM code to the caller instead of -1.
        assertEquals(1002, enter(999));
        assertEquals(0, enter(1234));
        code(m::leaveMeeting);
        code(m::logout);
        login("bob");
        assertEquals(0, enter(1234));
        // Bob can enter alice's meeting but cannot destroy it, because he is not the owner.
        assertEquals(1004, code(cb -> m.destroyMeeting(json("roomId", 1234), cb)));
    }

    @Test
    public void delegateGetsEventsUntilRemoved() {
        // Adding the same recorder again replies with type addDelegate and code 0.
        assertEquals(json("type", "addDelegate", "code", 0), reply(cb -> m.addDelegate(events, cb)));
        // An engine error is forwarded with its code and message.
        call(() -> engine().onError(-1301, "camera failed", null));
        assertEquals(List.of(json("type", "onError", "code", -1301, "msg", "camera failed")), events);
        assertEquals(json("type", "removeDelegate", "code", 0), reply(m::removeDelegate));
        call(() -> engine().onError(-1301, "camera failed", null));
        // After removeDelegate the second error is not recorded, so the list stays at one event.
        assertEquals(1, events.size());
    }

    @Test
    public void engineEventsOfOthersReachDelegate() {
        inMeeting();
        TRTCCloudListener engine = engine();
        TRTCCloudDef.TRTCVolumeInfo volume = new TRTCCloudDef.TRTCVolumeInfo();
        volume.userId = "bob";
        volume.volume = 60;
        call(() -> engine.onRemoteUserEnterRoom("bob"),
                () -> engine.onUserVideoAvailable("bob", true),
                () -> engine.onUserAudioAvailable("bob", true),
                () -> engine.onUserVoiceVolume(new ArrayList<>(List.of(volume)), 60),
                () -> engine.onRemoteUserLeaveRoom("bob", 0),
                () -> engine.onUserVideoAvailable("bob", false));
        // Six engine calls give five events: the video-off report that comes after bob left is not
        // forwarded.
        assertEquals(List.of(json("type", "onUserEnterRoom", "userId", "bob"),
                json("type", "onUserVideoAvailable", "userId", "bob", "available", true),
                json("type", "onUserAudioAvailable", "userId", "bob", "available", true),
                json("type", "onUserVolumeUpdate", "userId", "bob", "volume", 60),
                json("type", "onUserLeaveRoom", "userId", "bob")), events);
    }

    @Test
    public void subStreamComesAndGoesAsParticipant() {
        inMeeting();
        call(() -> engine().onUserSubStreamAvailable("bob", true), () -> engine().onUserSubStreamAvailable("bob", false));
        // A sub stream is reported as its own participant, "bob_sub" under subStreamId. Turning it
        // on gives enter and then video-available events, and turning it off gives leave and then
        // video-unavailable events.
        assertEquals(List.of(json("type", "onUserEnterRoom", "subStreamId", "bob_sub"),
                json("type", "onUserVideoAvailable", "subStreamId", "bob_sub", "available", true),
                json("type", "onUserLeaveRoom", "subStreamId", "bob_sub"),
                json("type", "onUserVideoAvailable", "subStreamId", "bob_sub", "available", false)), events);
        // Once the sub stream is gone, its remote view is refused with -1.
        assertEquals(-1, remoteView("bob_sub"));
    }

    @Test
    public void roomMessagesAndDismissReachDelegate() {
        inMeeting();
        assertEquals(0, code(cb -> m.sendRoomTextMsg(json("msg", "hello"), cb)));
        assertEquals(0, code(cb -> m.sendRoomCustomMsg(json("cmd", "raiseHand", "msg", "hi"), cb)));
        // Index 0 of each list is the first listener registered.
        List<V2TIMSimpleMsgListener> msgs = field(V2TIMManager.getInstance(), "msgListeners");
        List<V2TIMGroupListener> groups = field(V2TIMManager.getInstance(), "groupListeners");
        V2TIMGroupMemberInfo bob = new V2TIMGroupMemberInfo("bob");
        // The text for group 999 and the dismissal of group 999 are expected to produce nothing;
        // only events for the current group 1234 count.
        call(() -> msgs.get(0).onRecvGroupTextMessage("m1", "1234", bob, "hello"),
                () -> msgs.get(0).onRecvGroupCustomMessage("m2", "1234", bob, sentCustom),
                () -> msgs.get(0).onRecvGroupTextMessage("m3", "999", bob, "elsewhere"),
                () -> groups.get(0).onGroupDismissed("999", bob),
                () -> groups.get(0).onGroupDismissed("1234", bob));
        assertEquals(List.of(json("type", "onRecvRoomTextMsg", "userId", "bob", "message", "hello"),
                json("type", "onRecvRoomCustomMsg", "userId", "bob", "cmd", "raiseHand", "message", "hi"),
                json("type", "onRoomDestroy", "roomId", "1234")), events);
        // The create succeeds, which shows the dismissal ended the meeting; in a meeting, create
        // is refused with -1.
        assertEquals(0, create(1235));
    }

    @Test
    public void messagesRefusedOutsideMeeting() {
        login("alice");
        // Outside a meeting, both kinds of message are refused with -1 even after login.
        assertEquals(-1, code(cb -> m.sendRoomTextMsg(json("msg", "hello"), cb)));
        assertEquals(-1, code(cb -> m.sendRoomCustomMsg(json("cmd", "raiseHand", "msg", "hi"), cb)));
    }

    @Test
    public void userInfoListNamesRemoteUsers() {
        aliceMeetsBob();
        // A refused create keeps the meeting's users.
        assertEquals(-1, create(2));
        // The list holds only bob, the remote user, and not alice herself.
        JSONObject r = reply(m::getUserInfoList);
        assertEquals(0, r.getIntValue("code"));
        assertEquals(List.of(json("userId", "bob", "userName", "Bob", "userAvatar", "b.png")), r.get("userInfoList"));
    }

    @Test
    public void nextMeetingForgetsLastMeetingsUsers() {
        aliceMeetsBob();
        // The sub stream gives a second known participant, bob_sub, that must also be forgotten.
        call(() -> engine().onUserSubStreamAvailable("bob", true));
        code(m::leaveMeeting);
        assertEquals(0, enter(1234));
        // After leaving and entering again, the user list is empty and bob's sub-stream view is
        // refused.
        assertEquals(List.of(), reply(m::getUserInfoList).get("userInfoList"));
        assertEquals(-1, remoteView("bob_sub"));
    }

    @Test
    public void userInfoIsEmptyListOnError() {
        // Without a login, both queries reply with a non-zero code and an empty list, not a
        // missing one.
        for (JSONObject r : List.of(reply(m::getUserInfoList), reply(cb -> m.getUserInfo(json("userId", "bob"), cb)))) {
            assertNotEquals(0, r.getIntValue("code"));
            assertEquals(List.of(), r.get("userInfoList"));
        }
    }

    @Test
    public void cameraPreviewAndSwitchOnlyToOtherSide() {
        // The preview starts with false, so switchCamera(false) makes no call, the first true
        // makes one, and the repeated true makes none.
        call(() -> m.startCameraPreview(false, "local"),
                () -> m.switchCamera(false),
                () -> m.switchCamera(true),
                () -> m.switchCamera(true),
                m::stopCameraPreview);
        List<String> calls = engineCalls(".*");
        // Only the start is compared, because the rest of the line depends on the view object.
        assertTrue(calls.get(0), calls.get(0).startsWith("startLocalPreview [false, "));
        assertEquals(List.of("switchCamera []", "stopLocalPreview []"), calls.subList(1, calls.size()));
    }

    @Test
    public void encodingSettingsKeptAndApplied() {
        // Logged as [resolution, 0, fps, bitrate, false]. With fps set to 20, the first call shows
        // resolution 1, bitrate 600 and audio quality 1. Each later setting changes only its own
        // field.
        call(() -> m.setVideoFps(20), () -> m.setVideoResolution(2), () -> m.setVideoBitrate(900),
                () -> m.setAudioQuality(3));
        // Each call applies all the settings; the first shows the defaults of the others.
        assertEquals(List.of("setVideoEncoderParam [1, 0, 20, 600, false]", "setAudioQuality [1]",
                "setVideoEncoderParam [2, 0, 20, 600, false]", "setAudioQuality [1]",
                "setVideoEncoderParam [2, 0, 20, 900, false]", "setAudioQuality [1]",
                "setVideoEncoderParam [2, 0, 20, 900, false]", "setAudioQuality [3]"), engineCalls(".*"));
        call(() -> m.setLocalViewMirror(1), () -> m.setNetworkQosParam(json("preference", 2, "controlMode", 1)));
        // Mirror and QoS settings go to the engine as given: preference 2, control mode 1.
        assertEquals(List.of("setLocalViewMirror [1]", "setNetworkQosParam [2, 1]"), engineCalls(".*"));
    }

    @Test
    public void screenCaptureStartPauseResumeStop() {
        JSONObject params = json("videoResolution", 2, "videoFps", 10, "videoBitrate", 1200);
        // The screen capture reply is {ret: 0}, not the type/code shape of the other replies.
        assertEquals(json("ret", 0), reply(cb -> m.startScreenCapture(params, cb)));
        call(m::pauseScreenCapture, m::resumeScreenCapture, m::stopScreenCapture);
        // Parameters reach the engine in the order resolution 2, fps 10, bitrate 1200.
        assertEquals(List.of("startScreenCapture [2, 10, 1200]"), engineCalls("startScreenCapture"));
        // Each capture step gives one event, and stop reports reason 0.
        assertEquals(List.of(json("type", "onScreenCaptureStarted"), json("type", "onScreenCapturePaused"),
                json("type", "onScreenCaptureResumed"), json("type", "onScreenCaptureStopped", "reason", 0)), events);
    }

    @Test
    public void remoteViewsOfUsersAndSubStreams() {
        inMeeting();
        call(() -> engine().onRemoteUserEnterRoom("bob"), () -> engine().onUserSubStreamAvailable("bob", true));
        assertEquals(0, remoteView("bob"));
        assertEquals(0, remoteView("bob_sub"));
        // Carol never entered, so her view is refused.
        assertEquals(-1, remoteView("carol"));
        assertEquals(0, code(cb -> m.stopRemoteView("bob_sub", cb)));
        assertEquals(0, code(cb -> m.stopRemoteView("bob", cb)));
        call(() -> m.setRemoteViewFillMode("bob", 1), () -> m.setRemoteViewRotation("bob", 90),
                () -> m.muteRemoteVideoStream("bob", true));
        int big = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
        int sub = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB;
        // "bob_sub" is opened and closed as bob's SUB stream type, and "bob" as his BIG stream.
        List<String> calls = engineCalls(".*");
        assertTrue(calls.get(0), calls.get(0).startsWith("startRemoteView [bob, " + big + ", "));
        assertTrue(calls.get(1), calls.get(1).startsWith("startRemoteView [bob, " + sub + ", "));
        assertEquals(List.of("stopRemoteView [bob, " + sub + "]", "stopRemoteView [bob, " + big + "]",
                "setRemoteViewFillMode [bob, 1]", "setRemoteViewRotation [bob, 90]",
                "muteRemoteVideoStream [bob, true]"), calls.subList(2, calls.size()));
    }

    @Test
    public void audioControlsReachEngine() {
        call(m::startMicrophone, () -> m.muteLocalAudio(true), () -> m.muteRemoteAudio("bob", true),
                () -> m.setSpeaker(true), () -> m.setSpeaker(false), () -> m.setAudioCaptureVolume(80),
                () -> m.setAudioPlayoutVolume(70), () -> m.enableAudioEvaluation(false), m::stopMicrophone);
        // setSpeaker(true) routes to the speaker and false to the earpiece, and turning evaluation
        // off sends an interval of 0.
        assertEquals(List.of("startLocalAudio []", "muteLocalAudio [true]", "muteRemoteAudio [bob, true]",
                "setAudioRoute [" + TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER + "]",
                "setAudioRoute [" + TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE + "]", "setAudioCaptureVolume [80]",
                "setAudioPlayoutVolume [70]", "enableAudioVolumeEvaluation [0]", "stopLocalAudio []"), engineCalls(".*"));
        call(() -> m.enableAudioEvaluation(true));
        String on = engineCalls(".*").get(0);
        // Turning evaluation on must send a positive interval; the regex rules out 0 and leading
        // zeros.
        assertTrue(on, on.matches("enableAudioVolumeEvaluation \\[[1-9][0-9]*]"));
    }

    @Test
    public void fileDumpingStartsAndStops() {
        call(() -> m.startFileDumping(json("filePath", "/sdcard/a.aac", "recordingContent", 1)), m::stopFileDumping);
        // The path and recording content reach startAudioRecording as given, and stopping takes no
        // arguments.
        assertEquals(List.of("startAudioRecording [/sdcard/a.aac, 1]", "stopAudioRecording []"), engineCalls(".*"));
    }
}
