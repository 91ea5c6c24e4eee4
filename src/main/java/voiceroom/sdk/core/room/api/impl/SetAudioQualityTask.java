/*
 * Passes the quality value straight to the engine's setAudioQuality when run; the task reports no
 * result.
 */
package voiceroom.sdk.core.room.api.impl;

public class SetAudioQualityTask implements Runnable {
    private final VoiceRoomImpl room;
    private final int quality;

    public SetAudioQualityTask(VoiceRoomImpl room, int quality) {
        this.room = room;
        this.quality = quality;
    }

    @Override
    public void run() {
        room.trtcCloud.setAudioQuality(quality);
    }
}
