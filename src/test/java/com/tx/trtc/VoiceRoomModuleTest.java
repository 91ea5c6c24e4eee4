/*
 * Drives TRTCVoiceRoomModule through its script-facing methods and checks three things: the answer
 * code of each call, the events that reach a recording delegate, and the engine calls logged under
 * the TRTCCloud tag. Before each test the base class nulls the statics of the listed classes.
 * setUp then puts in the IM manager that records custom message bytes, and registers `events` as
 * the delegate. Each helper makes one call, idles the main looper and returns the single answer's
 * code. forget() clears both events and the log, so later assertions see only what follows.
 * Changes from the IM side are injected by calling the first listener the module registered, which
 * the test reads by reflection.
 */
package com.tx.trtc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSignalingListener;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.trtc.TRTCCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.plugin.rtc.meeting.room.task.im.core.ImSession;
import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;
import app.trtc.meeting.room.core.TRTCInstanceProvider;
import karaoke.trtc.sdk.room.model.impl.KaraokeRoomImpl;
import voiceroom.sdk.core.room.VoiceRoom;
import voiceroom.sdk.core.room.api.impl.VoiceRoomImpl;
import voiceroom.sdk.core.room.api.impl.im.signaling.RoomService;

/**
 * The voice room module's methods, called as the host calls them. The IM stand-in's codes: 1001
 * not logged in, 1002 no such group, 1003 id taken, 1004 not the owner, 1005 no such invitation.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomModuleTest extends ModuleTestBase {
    /**
     * The app id sent with every login; it also appears as the first argument of the expected
     * enterRoom call in ENTER.
     */
    private static final int APP_ID = 1400000001;
    private static final int ROOM = 1234;
    /** Entering room 1234's engine room as audience (2) in the voice chat room scene (1). */
    private static final String ENTER = "enterRoom [" + APP_ID + ", alice, 1234, 2, 1]";
    /**
     * Seats as the module reports them: status 0 with an empty user is free, 2 is closed, and 1 is
     * taken by the named user; none of these four is muted.
     */
    private static final JSONObject FREE = seat(0, false, "");
    private static final JSONObject CLOSED = seat(2, false, "");
    private static final JSONObject ALICE = seat(1, false, "alice");
    private static final JSONObject BOB = seat(1, false, "bob");
    /** The local user's engine calls on taking an unmuted seat, and on leaving it. */
    private static final List<String> ON_MIC = List.of("switchRole [1]", "startLocalAudio []", "muteLocalAudio [false]");
    /**
     * Leaving a seat puts the role back to 2 and stops audio, with no mute call. The longer list
     * adds exitRoom, which is what leaving the room while seated produces.
     */
    private static final List<String> OFF_MIC = List.of("switchRole [2]", "stopLocalAudio []");
    private static final List<String> OFF_MIC_AND_OUT = List.of("switchRole [2]", "stopLocalAudio []", "exitRoom []");
    private TRTCVoiceRoomModule m;
    /**
     * Registered as the delegate in setUp, so it receives every event of the test; assertions read
     * it and clear it.
     */
    private final Recorder events = new Recorder();

    public VoiceRoomModuleTest() {
        // setUpHost nulls the static, non-final, non-primitive fields of each listed class before
        // every test, so the shared instances, rooms and listeners of one test do not carry over
        // into the next.
        super(V2TIMManager.class, TRTCCloud.class, VoiceRoomImpl.class, RoomService.class, KaraokeRoomImpl.class,
                karaoke.trtc.sdk.room.model.impl.service.signaling.RoomService.class, ImSession.class,
                TrtcEngineHolder.class, TRTCInstanceProvider.class);
    }

    @Before
    public void setUp() throws Exception {
        // Goes in before the module is made and used, so the custom message bytes the module sends
        // land in sentCustom.
        recordCustomMessages();
        m = module(new TRTCVoiceRoomModule());
        // No callback is passed, so this registration produces no answer; only the later events
        // are collected.
        call(() -> m.addDelegate(events, null));
    }

    private static JSONObject seat(int status, boolean mute, String userId) {
        // toJSONString of these objects is also used as a group attribute value in attributes().
        return json("status", status, "mute", mute, "userId", userId);
    }

    private int login(String userId) {
        // Gives a key rather than a userSig; loginLogoutAndQueriesRefused shows that leaving out
        // both answers 1006.
        return code(cb -> m.login(json("userId", userId, "sdkAppId", APP_ID, "sdkAppKey", "key"), cb));
    }

    private int create(int roomId) {
        // seatCount 3 gives the three seats of every seat list below; needRequest and the other
        // settings are read back by getRoomInfoList.
        return code(cb -> m.createRoom(json("roomId", roomId, "roomName", "Talk", "coverUrl", "c.png",
                "needRequest", true, "seatCount", 3), cb));
    }

    private int enter(int roomId) {
        return code(cb -> m.enterRoom(json("roomId", roomId), cb));
    }

    private int enterSeat(int index) {
        // These seat helpers return only the answer code; the seat list change each one causes is
        // checked separately, through seatChange or changed.
        return code(cb -> m.enterSeat(json("seatIndex", index), cb));
    }

    private int pick(int index, String userId) {
        return code(cb -> m.pickSeat(json("seatIndex", index, "userId", userId), cb));
    }

    private int kick(int index) {
        return code(cb -> m.kickSeat(json("seatIndex", index), cb));
    }

    private int closeSeat(int index, boolean close) {
        return code(cb -> m.closeSeat(json("seatIndex", index, "isClose", close), cb));
    }

    private int muteSeat(int index, boolean mute) {
        return code(cb -> m.muteSeat(json("seatIndex", index, "isMute", mute), cb));
    }

    /** Forgets the events and engine calls so far. */
    private void forget() {
        events.clear();
        // Called for its side effect: reading the calls also clears the log, and the returned list
        // is dropped.
        engineCalls();
    }

    /** Alice, logged in, owns room 1234 with three free seats. */
    private void inRoom() {
        // The steps are asserted so that a failed setup stops the test at its cause. Creating the
        // room emits a seat change and the ENTER call, and forget drops both.
        assertEquals(0, login("alice"));
        assertEquals(0, create(ROOM));
        forget();
    }

    /** Alice made room 1234 and left it; bob, who owns nothing, is in it. */
    private void bobInAlicesRoom() {
        inRoom();
        // Alice must leave before logging out, because logout inside a room answers -1. Bob then
        // enters as a plain member, so every owner-only call is refused to him.
        code(m::exitRoom);
        code(m::logout);
        login("bob");
        assertEquals(0, enter(ROOM));
        forget();
    }

    /** The engine calls, as "name [arguments]", logged since the last look. */
    private static List<String> engineCalls() {
        List<String> calls = new ArrayList<>();
        // Each engine call is logged with its message in the "name [arguments]" form used by the
        // expected lists.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TRTCCloud")) {
            calls.add(item.msg);
        }
        // Clears every tag, not only TRTCCloud, so the next call returns just the calls made since
        // this one.
        ShadowLog.clear();
        return calls;
    }

    /** The first listener that the project put in a list of the IM stand-in. */
    private static <T> T imListener(Object owner, String list) {
        // field walks up the superclasses to find the named list. get(0) takes the earliest
        // registration and throws if the module registered none.
        return ModuleTestBase.<List<T>>field(owner, list).get(0);
    }

    /** The seat list of the one event since the last look, an onSeatListChange. */
    private Object seatChange() {
        // Exactly one event is required, so an extra or missing event fails here. It is removed so
        // that the next check starts from an empty list.
        assertEquals(1, events.size());
        JSONObject event = events.remove(0);
        assertEquals("onSeatListChange", event.getString("type"));
        return event.get("seatInfoList");
    }

    /** A seat call that succeeded: the seats that all were told, and the engine calls. */
    private void changed(int code, List<JSONObject> seats, List<String> engine) {
        assertEquals(0, code);
        assertEquals(seats, seatChange());
        assertEquals(engine, engineCalls());
    }

    /** A refused seat call: an error, no seat change and no engine call. */
    private void refused(int code) {
        // The module answers -1 to seat calls it refuses itself; the numbered codes come from the
        // IM manager. An empty events list also proves that no seat change was sent.
        assertEquals(-1, code);
        assertEquals(List.of(), events);
        assertEquals(List.of(), engineCalls());
    }

    private static Map<String, String> attributes(JSONObject... seats) {
        // Keys are "seat0", "seat1" and so on, in argument order. For example, attributes(BOB,
        // FREE, FREE) maps seat0 to BOB's JSON text; this is the form in which the test feeds seat
        // state to onGroupAttributeChanged.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < seats.length; i++) {
            map.put("seat" + i, seats[i].toJSONString());
        }
        return map;
    }

    private String invite() {
        // Alice invites herself, so she hears both the invitee's and the inviter's events. The
        // inviteId returned here is the one that accept, reject and cancel take.
        JSONObject r = reply(cb -> m.sendInvitation(json("userId", "alice", "cmd", "takeSeat", "content", "1"), cb));
        assertEquals("sendInvitation", r.getString("type"));
        assertEquals(0, r.getIntValue("code"));
        return r.getString("inviteId");
    }

    private static JSONObject invitation(String inviteId, String inviter) {
        // The event the invitee gets, carrying back the cmd and content that invite() sent.
        return json("type", "onReceiveNewInvitation", "inviteId", inviteId, "inviter", inviter, "cmd", "takeSeat", "content", "1");
    }

    @Test
    public void profileNamedByUserNameOptionAndListed() {
        assertEquals(0, login("alice"));
        assertEquals(0, code(cb -> m.setSelfProfile(json("userName", "Alice", "userAvatar", "a.png"), cb)));
        // "nobody" has no profile and is left out of the list rather than answered with empty
        // fields.
        JSONObject r = reply(cb -> m.getUserInfoList(json("userIdList", List.of("alice", "nobody")), cb));
        assertEquals("getUserInfoList", r.getString("type"));
        assertEquals(List.of(json("userId", "alice", "userName", "Alice", "userAvatar", "a.png")), r.get("userInfos"));
    }

    @Test
    public void loginLogoutAndQueriesRefused() {
        assertEquals(1001, code(m::logout));
        assertEquals(1001, code(cb -> m.setSelfProfile(json("userName", "Alice"), cb)));
        JSONObject users = reply(cb -> m.getUserInfoList(json("userIdList", List.of("alice")), cb));
        JSONObject rooms = reply(cb -> m.getRoomInfoList(json("roomIdList", List.of(ROOM)), cb));
        // Queries made before login still answer with empty lists alongside the 1001 code.
        assertEquals(List.of(1001, List.of(), 1001, List.of()),
                List.of(users.get("code"), users.get("userInfos"), rooms.get("code"), rooms.get("roomInfos")));
        // Neither a userSig nor a key to make one from: an invalid parameter.
        assertEquals(1006, code(cb -> m.login(json("userId", "alice", "sdkAppId", APP_ID), cb)));
        inRoom();
        // Logout is refused while in a room and succeeds only after exitRoom.
        assertEquals(-1, code(m::logout));
        assertEquals(0, code(m::exitRoom));
        assertEquals(0, code(m::logout));
    }

    @Test
    public void createdRoomKeepsSettingsAndIsEnteredAsListener() {
        login("alice");
        assertEquals(0, create(ROOM));
        assertEquals(List.of(FREE, FREE, FREE), seatChange());
        assertEquals(List.of(ENTER), engineCalls());
        // A meeting's group is no room.
        TRTCMeetingModule meeting = module(new TRTCMeetingModule());
        assertEquals(0, code(cb -> meeting.login(json("userId", "alice", "sdkAppId", APP_ID, "sdkAppKey", "key"), cb)));
        assertEquals(0, code(cb -> meeting.createMeeting(json("roomId", 777), cb)));
        // 999 does not exist, and 777 is a meeting group rather than a voice room, so only room
        // 1234 is listed; memberCount 1 counts alice.
        JSONObject r = reply(cb -> m.getRoomInfoList(json("roomIdList", List.of(ROOM, 999, 777)), cb));
        assertEquals("getRoomInfoList", r.getString("type"));
        assertEquals(List.of(json("roomId", ROOM, "roomName", "Talk", "coverUrl", "c.png", "ownerId", "alice",
                "memberCount", 1, "seatCount", 3, "needRequest", true)), r.get("roomInfos"));
    }

    @Test
    public void roomExitedFromSeatEnteredAndDestroyed() {
        inRoom();
        enterSeat(0);
        forget();
        // Leaving from a seat releases the seat and exits the engine room, without sending any
        // event to the delegate.
        assertEquals(0, code(m::exitRoom));
        assertEquals(OFF_MIC_AND_OUT, engineCalls());
        assertEquals(List.of(), events);
        JSONObject r = reply(cb -> m.getRoomInfoList(json("roomIdList", List.of(ROOM)), cb));
        // The room outlives its owner's exit: it is still listed, now with 0 members.
        assertEquals(0, r.getJSONArray("roomInfos").getJSONObject(0).getIntValue("memberCount"));
        assertEquals(0, enter(ROOM));
        // On re-entering, all three seats are free again, so alice's seat did not survive her
        // exit.
        assertEquals(List.of(FREE, FREE, FREE), seatChange());
        assertEquals(List.of(ENTER), engineCalls());
        assertEquals(0, code(m::destroyRoom));
        assertEquals(List.of("exitRoom []"), engineCalls());
        // After destroyRoom the group is gone, so entering it answers 1002.
        assertEquals(1002, enter(ROOM));
    }

    @Test
    public void roomCallsRefused() {
        assertEquals(1001, create(ROOM));
        assertEquals(1001, enter(ROOM));
        login("alice");
        assertEquals(1002, enter(999));
        assertEquals(0, create(ROOM));
        // Creating or entering while already in a room answers -1, before any IM call is made.
        assertEquals(-1, create(5));
        assertEquals(-1, enter(ROOM));
        assertEquals(0, code(m::exitRoom));
        // After exiting, the room 1234 still exists, so creating it again answers 1003.
        assertEquals(1003, create(ROOM));
        assertNotEquals(0, code(m::exitRoom));
        assertNotEquals(0, code(m::destroyRoom));
        // Logged in with a userSig but no app id: the engine refuses its room.
        code(m::logout);
        assertEquals(0, code(cb -> m.login(json("userId", "alice", "userSig", "sig"), cb)));
        // Login succeeds with a userSig alone, but creating a room then answers -1.
        assertEquals(-1, create(6));
    }

    @Test
    public void ownerTakesLeavesPicksKicksMutesAndClosesSeats() {
        inRoom();
        JSONObject muted = seat(1, true, "alice");
        JSONObject mutedFree = seat(0, true, "");
        changed(enterSeat(0), List.of(ALICE, FREE, FREE), ON_MIC);
        // Muting one's own seat mutes the local audio.
        changed(muteSeat(0, true), List.of(muted, FREE, FREE), List.of("muteLocalAudio [true]"));
        // The mute flag stays with the seat after the user leaves it: status 0, mute true.
        changed(code(m::leaveSeat), List.of(mutedFree, FREE, FREE), OFF_MIC);
        // Picking places a user on an unmuted seat just as entering it would.
        changed(pick(1, "alice"), List.of(mutedFree, ALICE, FREE), ON_MIC);
        changed(kick(1), List.of(mutedFree, FREE, FREE), OFF_MIC);
        changed(closeSeat(2, true), List.of(mutedFree, FREE, CLOSED), List.of());
        changed(closeSeat(2, false), List.of(mutedFree, FREE, FREE), List.of());
        // Taking a muted seat starts audio and then mutes it, the last call following the seat's
        // flag.
        changed(enterSeat(0), List.of(muted, FREE, FREE), List.of("switchRole [1]", "startLocalAudio []", "muteLocalAudio [true]"));
        // Reopening a seat that is already open still reports the seat list and reapplies the
        // seated user's mute.
        changed(closeSeat(0, false), List.of(muted, FREE, FREE), List.of("muteLocalAudio [true]"));
        // Closing an occupied seat empties it and keeps its mute flag; the removed local user goes
        // off the mic.
        changed(closeSeat(0, true), List.of(seat(2, true, ""), FREE, FREE), OFF_MIC);
    }

    @Test
    public void seatChangesRefusedChangeNothing() {
        login("alice");
        refused(enterSeat(0));
        inRoom();
        // With three seats only indexes 0 to 2 are valid, so both 3 and -1 are refused.
        refused(enterSeat(3));
        refused(enterSeat(-1));
        refused(muteSeat(3, true));
        // leaveSeat is refused when the user sits nowhere, and kick is refused on an empty seat.
        refused(code(m::leaveSeat));
        refused(kick(2));
        changed(closeSeat(1, true), List.of(FREE, CLOSED, FREE), List.of());
        refused(enterSeat(1));
        changed(enterSeat(0), List.of(ALICE, CLOSED, FREE), ON_MIC);
        // A seated user may not take a second seat, nor be picked onto one.
        refused(enterSeat(2));
        refused(pick(2, "alice"));
        // An occupied seat cannot be picked for someone else.
        refused(pick(0, "bob"));
    }

    @Test
    public void memberRefusedOwnersCallsButFollowsOwnersWrites() {
        bobInAlicesRoom();
        refused(pick(1, "bob"));
        refused(kick(0));
        refused(closeSeat(0, true));
        refused(muteSeat(0, true));
        assertEquals(1004, code(m::destroyRoom));
        // Members may take a free seat themselves.
        changed(enterSeat(2), List.of(FREE, FREE, BOB), ON_MIC);
        V2TIMGroupListener group = imListener(V2TIMManager.getInstance(), "groupListeners");
        call(() -> group.onGroupAttributeChanged("999", attributes(BOB, FREE, FREE)),
                () -> group.onGroupAttributeChanged("1234", attributes(FREE, FREE, seat(1, true, "bob"))));
        assertEquals(List.of(FREE, FREE, seat(1, true, "bob")), seatChange());
        assertEquals(List.of("muteLocalAudio [true]"), engineCalls());
        call(() -> group.onGroupAttributeChanged("1234", attributes(CLOSED, FREE, FREE)));
        assertEquals(List.of(CLOSED, FREE, FREE), seatChange());
        // When the owner's write closes bob's seat, bob's engine goes off the mic.
        assertEquals(OFF_MIC, engineCalls());
    }

    @Test
    public void dismissedRoomIsLeftAndReported() {
        inRoom();
        enterSeat(0);
        forget();
        V2TIMGroupListener group = imListener(V2TIMManager.getInstance(), "groupListeners");
        V2TIMGroupMemberInfo bob = new V2TIMGroupMemberInfo("bob");
        call(() -> group.onGroupDismissed("999", bob),
                () -> group.onGroupDismissed("1234", bob));
        assertEquals(List.of(json("type", "onRoomDestroy", "roomId", "1234")), events);
        assertEquals(OFF_MIC_AND_OUT, engineCalls());
        // A fresh create succeeds, so the module no longer counts itself in a room; creating while
        // in one answers -1.
        assertEquals(0, create(5));
    }

    @Test
    public void roomMessagesSentAndReceived() {
        login("alice");
        // Sending before entering a room fails.
        assertNotEquals(0, code(cb -> m.sendRoomTextMsg(json("msg", "hi"), cb)));
        assertNotEquals(0, code(cb -> m.sendRoomCustomMsg(json("cmd", "like", "msg", "hi"), cb)));
        inRoom();
        assertEquals(0, code(cb -> m.sendRoomTextMsg(json("msg", "hi"), cb)));
        assertEquals(0, code(cb -> m.sendRoomCustomMsg(json("cmd", "like", "msg", "très bien"), cb)));
        V2TIMSimpleMsgListener msgs = imListener(V2TIMManager.getInstance(), "msgListeners");
        V2TIMGroupMemberInfo bob = new V2TIMGroupMemberInfo("bob");
        call(() -> msgs.onRecvGroupTextMessage("m1", "1234", bob, "hello"),
                () -> msgs.onRecvGroupCustomMessage("m2", "1234", bob, sentCustom),
                () -> msgs.onRecvGroupCustomMessage("m3", "999", bob, sentCustom));
        assertEquals(List.of(json("type", "onRecvRoomTextMsg", "userId", "bob", "message", "hello"),
                json("type", "onRecvRoomCustomMsg", "userId", "bob", "cmd", "like", "message", "très bien")), events);
    }

    @Test
    public void invitationToSelfHeardAsInviteeAndInviter() {
        inRoom();
        String accepted = invite();
        assertEquals(0, code(cb -> m.acceptInvitation(json("inviteId", accepted), cb)));
        String rejected = invite();
        assertEquals(0, code(cb -> m.rejectInvitation(json("inviteId", rejected), cb)));
        String cancelled = invite();
        assertEquals(0, code(cb -> m.cancelInvitation(json("inviteId", cancelled), cb)));
        assertEquals(List.of(invitation(accepted, "alice"), json("type", "onInviteeAccepted", "inviteId", accepted, "invitee", "alice"),
                invitation(rejected, "alice"), json("type", "onInviteeRejected", "inviteId", rejected, "invitee", "alice"),
                invitation(cancelled, "alice"), json("type", "onInvitationCancelled", "inviteId", cancelled, "inviter", "alice")),
                events);
    }

    @Test
    public void otherRoomsInvitationsUnheardUnknownOnesRefused() {
        inRoom();
        assertEquals(1005, code(cb -> m.acceptInvitation(json("inviteId", "bob-1"), cb)));
        assertEquals(1005, code(cb -> m.rejectInvitation(json("inviteId", "bob-1"), cb)));
        assertEquals(1005, code(cb -> m.cancelInvitation(json("inviteId", "bob-1"), cb)));
        V2TIMSignalingListener signaling = imListener(V2TIMManager.getSignalingManager(), "listeners");
        List<String> alice = List.of("alice");
        // Only bob-3 is heard. bob-1 names room 999 in "a", and bob-2 wraps its fields in "data",
        // which is not taken up even though its roomId is 1234.
        call(() -> signaling.onReceiveNewInvitation("bob-1", "bob", "", alice, "{\"a\":\"999\",\"b\":\"takeSeat\",\"c\":\"1\"}"),
                () -> signaling.onReceiveNewInvitation("bob-2", "bob", "", alice,
                        "{\"data\":{\"cmd\":\"takeSeat\",\"content\":\"1\",\"roomId\":1234}}"),
                () -> signaling.onReceiveNewInvitation("bob-3", "bob", "", alice, "{\"a\":\"1234\",\"b\":\"takeSeat\",\"c\":\"1\"}"));
        assertEquals(List.of(invitation("bob-3", "bob")), events);
    }

    @Test
    public void audioCallsReachEngine() {
        // None of these calls needs a login or a room. setSpeaker(true) routes to 0 and false to
        // 1, and both quality methods reach the engine's setAudioQuality.
        call(m::startMicrophone, m::stopMicrophone, () -> m.muteLocalAudio(true), () -> m.muteRemoteAudio("bob", true),
                () -> m.muteAllRemoteAudio(true), () -> m.setSpeaker(true), () -> m.setSpeaker(false),
                () -> m.setAudioQuality(2), () -> m.setAuidoQuality(3), () -> m.setAudioCaptureVolume(80),
                () -> m.setAudioPlayoutVolume(70));
        assertEquals(List.of("startLocalAudio []", "stopLocalAudio []", "muteLocalAudio [true]", "muteRemoteAudio [bob, true]",
                "muteAllRemoteAudio [true]", "setAudioRoute [0]", "setAudioRoute [1]", "setAudioQuality [2]", "setAudioQuality [3]",
                "setAudioCaptureVolume [80]", "setAudioPlayoutVolume [70]"), engineCalls());
    }

    @Test
    public void delegateGetsEventsUntilRemoved() {
        assertEquals(json("type", "addDelegate", "code", 0), reply(cb -> m.addDelegate(events, cb)));
        inRoom();
        V2TIMSimpleMsgListener msgs = imListener(V2TIMManager.getInstance(), "msgListeners");
        V2TIMGroupMemberInfo bob = new V2TIMGroupMemberInfo("bob");
        call(() -> msgs.onRecvGroupTextMessage("m1", "1234", bob, "hello"));
        assertEquals(List.of(json("type", "onRecvRoomTextMsg", "userId", "bob", "message", "hello")), events);
        // After removeDelegate, message m2 is not recorded and the list keeps only m1.
        assertEquals(json("type", "removeDelegate", "code", 0), reply(m::removeDelegate));
        call(() -> msgs.onRecvGroupTextMessage("m2", "1234", bob, "hello"));
        assertEquals(1, events.size());
    }

    @Test
    public void destroyLeavesNewRoomForNextCall() {
        VoiceRoom before = VoiceRoom.sharedInstance(activity);
        // destroy answers, and the next sharedInstance call returns a new object.
        assertEquals(json("type", "destroy", "code", 0), reply(m::destroy));
        assertNotSame(before, VoiceRoom.sharedInstance(activity));
    }

    @Test
    public void checkPermissionAsksForMicrophoneOnlyWhenNotGranted() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        call(() -> m.checkPermission(7));
        assertNull(shadowOf(activity).getLastRequestedPermission());

        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // Only the denied case requests the permission, and the request code given is passed
        // through unchanged.
        call(() -> m.checkPermission(7));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
    }
}
