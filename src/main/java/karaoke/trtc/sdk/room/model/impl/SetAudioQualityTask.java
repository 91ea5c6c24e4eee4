/*
 * Karaoke form of the voice room's task that sets audio quality.
 */
package karaoke.trtc.sdk.room.model.impl;

public class SetAudioQualityTask extends voiceroom.sdk.core.room.api.impl.SetAudioQualityTask {

    public SetAudioQualityTask(KaraokeRoomImpl room, int quality) {
        super(room, quality);
    }
}
