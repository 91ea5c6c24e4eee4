/*
 * Mutes or unmutes playback of every remote user's audio on the shared engine when run, reporting
 * no result.
 */
package voiceroom.sdk.core.room.api.impl;

public class MuteAllRemoteAudioTask implements Runnable {
    private final VoiceRoomImpl room;
    private final boolean isMute;

    public MuteAllRemoteAudioTask(VoiceRoomImpl room, boolean isMute) {
        this.room = room;
        this.isMute = isMute;
    }

    @Override
    public void run() {
        room.trtcCloud.muteAllRemoteAudio(isMute);
    }
}
