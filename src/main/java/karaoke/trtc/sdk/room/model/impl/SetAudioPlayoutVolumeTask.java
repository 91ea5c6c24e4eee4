/*
 * Karaoke form of the voice room's task that sets the playout volume.
 */
package karaoke.trtc.sdk.room.model.impl;

public class SetAudioPlayoutVolumeTask extends voiceroom.sdk.core.room.api.impl.SetAudioPlayoutVolumeTask {

    public SetAudioPlayoutVolumeTask(KaraokeRoomImpl room, int volume) {
        super(room, volume);
    }
}
