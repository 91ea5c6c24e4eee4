/*
 * Stops local audio capture on the engine; followSeat also stops it when the user leaves a seat.
 */
package voiceroom.sdk.core.room.api.impl;

public class StopMicrophoneTask implements Runnable {
    private final VoiceRoomImpl room;

    public StopMicrophoneTask(VoiceRoomImpl room) {
        this.room = room;
    }

    @Override
    public void run() {
        room.trtcCloud.stopLocalAudio();
    }
}
