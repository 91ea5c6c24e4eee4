/*
 * Builds on the voice room with the karaoke RoomService and the engine's audio effect manager, and
 * holds the music state that tasks such as StopPlayMusicTask read and clear. MusicPlayObserver
 * turns the manager's per-track callbacks into events through the inherited notifyEvent, each
 * carrying currentMusicId rather than the track id.
 */
package karaoke.trtc.sdk.room.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tencent.liteav.audio.TXAudioEffectManager;

import karaoke.trtc.sdk.room.model.KaraokeRoom;
import karaoke.trtc.sdk.room.model.impl.service.signaling.RoomService;
import voiceroom.sdk.core.room.api.impl.VoiceRoomImpl;

/** The karaoke room: the voice room's seat room, with music played on both of its tracks. */
public class KaraokeRoomImpl extends VoiceRoomImpl implements KaraokeRoom {
    /**
     * Set by KaraokeRoom.getInstance while it holds the lock on this class.
     */
    public static KaraokeRoomImpl instance;

    public final TXAudioEffectManager audioEffectManager;
    /** The script's id of the music playing, carried by the music events. */
    public String currentMusicId;
    /**
     * Id of the original track; StopPlayMusicTask detaches the observer from it and from
     * accompanyMusicId by these ids.
     */
    public int originalMusicId;
    public int accompanyMusicId;
    public TXAudioEffectManager.TXMusicPlayObserver musicObserver;
    private boolean musicPlaying;

    public KaraokeRoomImpl(Context context) {
        super(context);
        // Taken once, after the voice room is built, and kept for the room's life.
        audioEffectManager = trtcCloud.getAudioEffectManager();
    }

    @Override
    public RoomService roomService() {
        return RoomService.getInstance();
    }

    public void execute(Runnable task) {
        post(task);
    }

    public void setMusicPlaying(boolean musicPlaying) {
        this.musicPlaying = musicPlaying;
    }

    /** Turns each track's start, progress and completion into the delegate's music events. */
    public class MusicPlayObserver implements TXAudioEffectManager.TXMusicPlayObserver {
        @Override
        public void onStart(int id, int errCode) {
            JSONObject event = new JSONObject();
            // A nonzero errCode becomes onError naming the track, e.g. track 2 with code -4 gives
            // "music track 2 can't start"; zero gives onMusicPrepareToPlay.
            if (errCode != 0) {
                event.put("code", errCode);
                event.put("message", "music track " + id + " can't start");
                notifyEvent("onError", event);
            } else {
                event.put("musicId", currentMusicId);
                notifyEvent("onMusicPrepareToPlay", event);
            }
        }

        @Override
        public void onPlayProgress(int id, long curPtsMS, long durationMS) {
            JSONObject event = new JSONObject();
            event.put("musicId", currentMusicId);
            event.put("progress", curPtsMS);
            event.put("total", durationMS);
            notifyEvent("onMusicProgressUpdate", event);
        }

        @Override
        public void onComplete(int id, int errCode) {
            JSONObject event = new JSONObject();
            event.put("musicId", currentMusicId);
            notifyEvent("onMusicCompletePlaying", event);
        }
    }
}
