/*
 * Mutes or unmutes local audio on the engine, reporting no result; VoiceRoomImpl.followSeat sets
 * this again from a seat's mute flag.
 */
package voiceroom.sdk.core.room.api.impl;

public class MuteLocalAudioTask implements Runnable {
    private final VoiceRoomImpl room;
    private final boolean isMute;

    public MuteLocalAudioTask(VoiceRoomImpl room, boolean isMute) {
        this.room = room;
        this.isMute = isMute;
    }

    @Override
    public void run() {
        room.trtcCloud.muteLocalAudio(isMute);
    }
}
