/*
 * Robolectric tests that drive TRTCKaraokeModule through its host-facing methods and check the
 * replies, the delegate events and the engine or music-player calls. setUp registers a Recorder as
 * the delegate, so every event from login onward lands in one list that each test inspects or
 * trims. inRoom brings carol into karaoke room 5678 and takes the creation's seat event off that
 * list, so later assertions see only the events that follow. musicCalls reads the messages logged
 * under the TXAudioEffectManager tag and clears the log, so each read returns only the calls made
 * since the previous read.
 */
package com.tx.trtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSignalingListener;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.trtc.TRTCCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import karaoke.trtc.sdk.room.model.KaraokeRoom;
import karaoke.trtc.sdk.room.model.impl.KaraokeRoomImpl;
import karaoke.trtc.sdk.room.model.impl.service.signaling.RoomService;
import voiceroom.sdk.core.room.api.impl.VoiceRoomImpl;

/** The karaoke module's methods, called as the host calls them. */
@RunWith(RobolectricTestRunner.class)
public class KaraokeModuleTest extends ModuleTestBase {
    /**
     * An empty seat in the {status, mute, userId} shape the seat lists carry: status 0, unmuted,
     * no user.
     */
    private static final JSONObject FREE = json("status", 0, "mute", false, "userId", "");
    private TRTCKaraokeModule k;
    /**
     * Tests remove or clear entries as they go, so each equality check compares only the events
     * produced since then.
     */
    private final Recorder events = new Recorder();

    public KaraokeModuleTest() {
        super(V2TIMManager.class, TRTCCloud.class, VoiceRoomImpl.class,
                voiceroom.sdk.core.room.api.impl.im.signaling.RoomService.class, KaraokeRoomImpl.class, RoomService.class);
    }

    @Before
    public void setUp() {
        k = module(new TRTCKaraokeModule());
        // The callback is null because only the later events matter; the registration comes before
        // any login so that no event is missed.
        call(() -> k.addDelegate(events, null));
    }

    private static JSONObject login() {
        // Gives sdkAppKey rather than a userSig, and both modules in seatRoomRunsBesideVoiceRoom
        // log in with it.
        return json("userId", "carol", "sdkAppId", 1400000001, "sdkAppKey", "key");
    }

    /** Carol, logged in, owns karaoke room 5678 with two free seats. */
    private void inRoom() {
        assertEquals(0, code(cb -> k.login(login(), cb)));
        assertEquals(0, code(cb -> k.createRoom(json("roomId", 5678, "roomName", "Night", "seatCount", 2), cb)));
        // remove(0) both checks that two free seats were created and takes that event off the
        // list.
        assertEquals(json("type", "onSeatListChange", "seatInfoList", List.of(FREE, FREE)), events.remove(0));
    }

    /** The music player calls, as the stand-in logs them, since the last look. */
    private static List<String> musicCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TXAudioEffectManager")) {
            calls.add(item.msg);
        }
        // Clearing after the read means the next call returns only newer log lines.
        ShadowLog.clear();
        return calls;
    }

    private static JSONObject invitation(String inviteId, String inviter, String content) {
        // The cmd is always "sing", so each test only varies the invite id, inviter and content.
        return json("type", "onReceiveNewInvitation", "inviteId", inviteId, "inviter", inviter, "cmd", "sing", "content", content);
    }

    @Test
    public void seatRoomRunsBesideVoiceRoom() {
        inRoom();
        assertEquals(0, code(cb -> k.enterSeat(json("seatIndex", 0), cb)));
        JSONObject carol = json("status", 1, "mute", false, "userId", "carol");
        // Entering seat 0 changes only that seat: status 1 with carol's id, while seat 1 stays
        // free.
        assertEquals(json("type", "onSeatListChange", "seatInfoList", List.of(carol, FREE)), events.remove(0));
        JSONObject info = reply(cb -> k.getRoomInfoList(json("roomIdList", List.of(5678)), cb))
                .getJSONArray("roomInfos").getJSONObject(0);
        assertEquals(List.of(5678, "Night", "carol", 2), List.of(info.get("roomId"), info.get("roomName"),
                info.get("ownerId"), info.get("seatCount")));
        // A voice room held at once keeps its own room, seats and events.
        TRTCVoiceRoomModule v = module(new TRTCVoiceRoomModule());
        Recorder voiceEvents = new Recorder();
        call(() -> v.addDelegate(voiceEvents, null));
        assertEquals(0, code(cb -> v.login(login(), cb)));
        assertEquals(0, code(cb -> v.createRoom(json("roomId", 4321, "seatCount", 1), cb)));
        assertEquals(0, code(k::leaveSeat));
        // After leaveSeat the karaoke list holds only its own two-seat change, and the voice list
        // holds only its one-seat creation event, so neither room's seat events reach the other's
        // delegate.
        assertEquals(List.of(json("type", "onSeatListChange", "seatInfoList", List.of(FREE, FREE))), events);
        assertEquals(List.of(json("type", "onSeatListChange", "seatInfoList", List.of(FREE))), voiceEvents);
        assertEquals(0, code(k::exitRoom));
        // After exitRoom the karaoke room refuses to send, while the voice room, still in 4321,
        // sends with code 0.
        assertNotEquals(0, code(cb -> k.sendRoomTextMsg(json("msg", "hi"), cb)));
        assertEquals(0, code(cb -> v.sendRoomTextMsg(json("msg", "hi"), cb)));
        // The engine answers the room that enters it, whichever room was made last.
        assertEquals(0, code(cb -> k.enterRoom(json("roomId", 5678), cb)));
    }

    @Test
    public void profileNamedByUserNameOption() {
        assertEquals(0, code(cb -> k.login(login(), cb)));
        assertEquals(0, code(cb -> k.setSelfProfile(json("userName", "Carol"), cb)));
        assertEquals("Carol", reply(cb -> k.getUserInfoList(json("userIdList", List.of("carol")), cb))
                .getJSONArray("userInfos").getJSONObject(0).get("userName"));
    }

    @Test
    public void destroyExitsTheRoomAndEndsEvents() {
        inRoom();
        KaraokeRoomImpl room = (KaraokeRoomImpl) KaraokeRoom.getInstance(activity);
        call(() -> k.startPlayMusic(json("musicId", 7, "originalUrl", "song.mp3", "accompanyUrl", "bgm.mp3"), null));
        events.clear();
        // destroy is expected to leave the room and detach the delegate, as the next two checks
        // show.
        assertEquals(0, code(k::destroy));
        assertNull(RoomService.getInstance().roomId);
        // A completion reported by the music observer after destroy must produce no event.
        call(() -> room.musicObserver.onComplete(0, 0));
        assertEquals(List.of(), events);
    }

    @Test
    public void invitationsCarryKaraokeDataOnly() {
        inRoom();
        JSONObject r = reply(cb -> k.sendInvitation(json("userId", "carol", "cmd", "sing", "content", "duet"), cb));
        // The reply carries its own type and code, and also the new inviteId that the expected
        // event must match.
        assertEquals(List.of("sendInvitation", 0), List.of(r.get("type"), r.get("code")));
        String id = r.getString("inviteId");
        // Index 0 is the first signaling listener registered.
        V2TIMSignalingListener signaling = ModuleTestBase.<List<V2TIMSignalingListener>>field(
                V2TIMManager.getSignalingManager(), "listeners").get(0);
        List<String> carol = List.of("carol");
        // Two invitations for the same room: dave-1 nests cmd, content and a numeric roomId under
        // "data", and dave-2 uses the a/b/c keys of InvitationData.
        call(() -> signaling.onReceiveNewInvitation("dave-1", "dave", "", carol,
                        "{\"data\":{\"cmd\":\"sing\",\"content\":\"solo\",\"roomId\":5678}}"),
                () -> signaling.onReceiveNewInvitation("dave-2", "dave", "", carol, "{\"a\":\"5678\",\"b\":\"sing\",\"c\":\"solo\"}"));
        // Only carol's own invitation and dave-1 come through; the a/b/c form reaches no delegate.
        assertEquals(List.of(invitation(id, "carol", "duet"), invitation("dave-1", "dave", "solo")), events);
    }

    @Test
    public void musicPlaysOnBothTracksAndReportsUntilStopped() {
        KaraokeRoomImpl room = (KaraokeRoomImpl) KaraokeRoom.getInstance(activity);
        assertEquals(json("type", "startPlayMusic"), reply(cb -> k.startPlayMusic(json("musicId", 7,
                "originalUrl", "song.mp3", "accompanyUrl", "bgm.mp3"), cb)));
        // The observers map is keyed by track id: 0 for the original track and 1 for the
        // accompaniment.
        Map<Integer, TXAudioEffectManager.TXMusicPlayObserver> observers = field(room.audioEffectManager, "observers");
        call(() -> observers.get(0).onPlayProgress(0, 1000, 5000), () -> observers.get(1).onComplete(1, 0));
        JSONObject prepared = json("type", "onMusicPrepareToPlay", "musicId", "7");
        // One prepare event per track, so it appears twice. musicId is given as the number 7 but
        // reported as the text "7", and progress and total arrive as longs.
        assertEquals(List.of(prepared, prepared, json("type", "onMusicProgressUpdate", "musicId", "7", "progress", 1000L, "total", 5000L),
                json("type", "onMusicCompletePlaying", "musicId", "7")), events);
        assertEquals(json("type", "pausePlayMusic"), reply(cb -> k.pausePlayMusic(json(), cb)));
        assertEquals(json("type", "resumePlayMusic"), reply(cb -> k.resumePlayMusic(json(), cb)));
        assertEquals(json("type", "stopPlayMusic"), reply(cb -> k.stopPlayMusic(json(), cb)));
        // Each control is applied to track 0 and then track 1, and both tracks start with publish
        // set to true.
        assertEquals(List.of("startPlayMusic 0 song.mp3 publish:true", "startPlayMusic 1 bgm.mp3 publish:true",
                "pausePlayMusic 0", "pausePlayMusic 1", "resumePlayMusic 0", "resumePlayMusic 1",
                "stopPlayMusic 0", "stopPlayMusic 1"), musicCalls());
        // Stopping removes both observers and forgets the current music id.
        assertNull(observers.get(0));
        assertNull(observers.get(1));
        assertNull(room.currentMusicId);
    }

    @Test
    public void trackWithoutUrlCannotStart() {
        call(() -> k.startPlayMusic(json("musicId", 8, "originalUrl", "song.mp3"), null));
        // Only originalUrl is given, so the accompaniment track has no URL: one prepare event,
        // then onError with code -1.
        assertEquals(2, events.size());
        assertEquals(json("type", "onMusicPrepareToPlay", "musicId", "8"), events.get(0));
        assertEquals(List.of("onError", -1), List.of(events.get(1).get("type"), events.get(1).get("code")));
    }
}
