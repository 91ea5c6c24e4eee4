/*
 * Karaoke form of the voice room's create task, taking a karaoke RoomInfo, which is a RoomParam,
 * and a ResultCallback.
 */
package karaoke.trtc.sdk.room.model.impl;

import karaoke.trtc.sdk.room.model.ResultCallback;
import karaoke.trtc.sdk.room.model.RoomInfo;

public class CreateRoomTask extends voiceroom.sdk.core.room.api.impl.CreateRoomTask {

    public CreateRoomTask(KaraokeRoomImpl room, int roomId, RoomInfo info, ResultCallback callback) {
        super(room, roomId, info, callback);
    }
}
