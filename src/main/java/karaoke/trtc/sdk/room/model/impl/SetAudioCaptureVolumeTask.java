/*
 * Karaoke form of the voice room's task that sets the capture volume.
 */
package karaoke.trtc.sdk.room.model.impl;

public class SetAudioCaptureVolumeTask extends voiceroom.sdk.core.room.api.impl.SetAudioCaptureVolumeTask {

    public SetAudioCaptureVolumeTask(KaraokeRoomImpl room, int volume) {
        super(room, volume);
    }
}
