/*
 * Karaoke form of the voice room's enter task, passing the room id and ResultCallback straight
 * through.
 */
package karaoke.trtc.sdk.room.model.impl;

import karaoke.trtc.sdk.room.model.ResultCallback;

public class EnterRoomTask extends voiceroom.sdk.core.room.api.impl.EnterRoomTask {

    public EnterRoomTask(KaraokeRoomImpl room, int roomId, ResultCallback callback) {
        super(room, roomId, callback);
    }
}
