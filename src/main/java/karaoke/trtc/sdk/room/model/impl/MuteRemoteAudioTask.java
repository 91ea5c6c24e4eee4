/*
 * Karaoke form of the voice room's task that mutes one remote user's audio.
 */
package karaoke.trtc.sdk.room.model.impl;

public class MuteRemoteAudioTask extends voiceroom.sdk.core.room.api.impl.MuteRemoteAudioTask {

    public MuteRemoteAudioTask(KaraokeRoomImpl room, String userId, boolean isMute) {
        super(room, userId, isMute);
    }
}
