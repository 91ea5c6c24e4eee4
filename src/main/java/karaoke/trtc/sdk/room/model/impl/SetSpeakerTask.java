/*
 * Karaoke form of the voice room's task that switches the speaker.
 */
package karaoke.trtc.sdk.room.model.impl;

public class SetSpeakerTask extends voiceroom.sdk.core.room.api.impl.SetSpeakerTask {

    public SetSpeakerTask(KaraokeRoomImpl room, boolean useSpeaker) {
        super(room, useSpeaker);
    }
}
