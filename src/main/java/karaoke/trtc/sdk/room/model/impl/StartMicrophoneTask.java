/*
 * Karaoke form of the voice room's microphone start task.
 */
package karaoke.trtc.sdk.room.model.impl;

public class StartMicrophoneTask extends voiceroom.sdk.core.room.api.impl.StartMicrophoneTask {

    public StartMicrophoneTask(KaraokeRoomImpl room) {
        super(room);
    }
}
