/*
 * Mutes or unmutes playback of one remote user's audio, chosen by user id, on the shared engine;
 * other users are unaffected, and no result is reported.
 */
package voiceroom.sdk.core.room.api.impl;

public class MuteRemoteAudioTask implements Runnable {
    private final VoiceRoomImpl room;
    private final String userId;
    private final boolean isMute;

    public MuteRemoteAudioTask(VoiceRoomImpl room, String userId, boolean isMute) {
        this.room = room;
        this.userId = userId;
        this.isMute = isMute;
    }

    @Override
    public void run() {
        room.trtcCloud.muteRemoteAudio(userId, isMute);
    }
}
