/*
 * Karaoke form of the voice room's destroy task, passing the KaraokeRoomImpl and ResultCallback
 * straight through.
 */
package karaoke.trtc.sdk.room.model.impl;

import karaoke.trtc.sdk.room.model.ResultCallback;

public class DestroyRoomTask extends voiceroom.sdk.core.room.api.impl.DestroyRoomTask {

    public DestroyRoomTask(KaraokeRoomImpl room, ResultCallback callback) {
        super(room, callback);
    }
}
