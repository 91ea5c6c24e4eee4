/*
 * Sets the engine's capture volume to the given value when run; the value is passed through as is,
 * and no result is reported.
 */
package voiceroom.sdk.core.room.api.impl;

public class SetAudioCaptureVolumeTask implements Runnable {
    private final VoiceRoomImpl room;
    private final int volume;

    public SetAudioCaptureVolumeTask(VoiceRoomImpl room, int volume) {
        this.room = room;
        this.volume = volume;
    }

    @Override
    public void run() {
        room.trtcCloud.setAudioCaptureVolume(volume);
    }
}
