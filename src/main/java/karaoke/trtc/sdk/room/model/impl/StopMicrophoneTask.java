/*
 * Karaoke form of the voice room's microphone stop task.
 */
package karaoke.trtc.sdk.room.model.impl;

public class StopMicrophoneTask extends voiceroom.sdk.core.room.api.impl.StopMicrophoneTask {

    public StopMicrophoneTask(KaraokeRoomImpl room) {
        super(room);
    }
}
