package karaoke.trtc.sdk.room.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tencent.liteav.audio.TXAudioEffectManager;

import karaoke.trtc.sdk.room.model.KaraokeRoom;
import karaoke.trtc.sdk.room.model.impl.service.signaling.RoomService;
import voiceroom.sdk.core.room.api.impl.VoiceRoomImpl;

/** The karaoke room: the voice room's seat room, with music played on both of its tracks. */
public class KaraokeRoomImpl extends VoiceRoomImpl implements KaraokeRoom {
    public static KaraokeRoomImpl instance;

    public final TXAudioEffectManager audioEffectManager;
    /** The script's id of the music playing, carried by the music events. */
    public String currentMusicId;
    public int originalMusicId;
    public int accompanyMusicId;
    public TXAudioEffectManager.TXMusicPlayObserver musicObserver;
    private boolean musicPlaying;

    public KaraokeRoomImpl(Context context) {
        super(context);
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
            if (errCode != 0) {
                notifyEvent("onError", new JSONObject().fluentPut("code", errCode).fluentPut("message", "music track " + id + " can't start"));
            } else {
                notifyEvent("onMusicPrepareToPlay", new JSONObject().fluentPut("musicId", currentMusicId));
            }
        }

        @Override
        public void onPlayProgress(int id, long curPtsMS, long durationMS) {
            notifyEvent("onMusicProgressUpdate", new JSONObject().fluentPut("musicId", currentMusicId)
                    .fluentPut("progress", curPtsMS).fluentPut("total", durationMS));
        }

        @Override
        public void onComplete(int id, int errCode) {
            notifyEvent("onMusicCompletePlaying", new JSONObject().fluentPut("musicId", currentMusicId));
        }
    }
}
