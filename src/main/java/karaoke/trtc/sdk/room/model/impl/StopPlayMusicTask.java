/*
 * Detaches the music observers from both tracks by id, then clears the room's observer and current
 * music id.
 */
package karaoke.trtc.sdk.room.model.impl;

/** Resets the room's music state once both tracks are stopped. */
public class StopPlayMusicTask implements Runnable {
    private final KaraokeRoomImpl room;

    public StopPlayMusicTask(KaraokeRoomImpl room) {
        this.room = room;
    }

    @Override
    public void run() {
        // Works by track id, so it relies on originalMusicId and accompanyMusicId still holding
        // the played tracks.
        room.audioEffectManager.setMusicObserver(room.originalMusicId, null);
        room.audioEffectManager.setMusicObserver(room.accompanyMusicId, null);
        room.musicObserver = null;
        room.currentMusicId = null;
    }
}
