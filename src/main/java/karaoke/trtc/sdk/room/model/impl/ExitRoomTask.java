/*
 * Karaoke form of the voice room's exit task, passing the room and ResultCallback straight
 * through.
 */
package karaoke.trtc.sdk.room.model.impl;

import karaoke.trtc.sdk.room.model.ResultCallback;

public class ExitRoomTask extends voiceroom.sdk.core.room.api.impl.ExitRoomTask {

    public ExitRoomTask(KaraokeRoomImpl room, ResultCallback callback) {
        super(room, callback);
    }
}
