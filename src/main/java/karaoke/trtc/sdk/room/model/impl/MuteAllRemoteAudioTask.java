/*
 * Karaoke form of the voice room's task that mutes or unmutes all remote audio.
 */
package karaoke.trtc.sdk.room.model.impl;

public class MuteAllRemoteAudioTask extends voiceroom.sdk.core.room.api.impl.MuteAllRemoteAudioTask {

    public MuteAllRemoteAudioTask(KaraokeRoomImpl room, boolean isMute) {
        super(room, isMute);
    }
}
