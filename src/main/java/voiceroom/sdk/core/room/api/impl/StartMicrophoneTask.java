/*
 * Starts local audio capture on the engine; followSeat also starts it when the user takes a seat.
 */
package voiceroom.sdk.core.room.api.impl;

public class StartMicrophoneTask implements Runnable {
    private final VoiceRoomImpl room;

    public StartMicrophoneTask(VoiceRoomImpl room) {
        this.room = room;
    }

    @Override
    public void run() {
        room.trtcCloud.startLocalAudio();
    }
}
