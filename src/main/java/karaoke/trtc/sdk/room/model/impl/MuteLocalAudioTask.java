/*
 * Karaoke form of the voice room's task that mutes local audio.
 */
package karaoke.trtc.sdk.room.model.impl;

public class MuteLocalAudioTask extends voiceroom.sdk.core.room.api.impl.MuteLocalAudioTask {

    public MuteLocalAudioTask(KaraokeRoomImpl room, boolean isMute) {
        super(room, isMute);
    }
}
