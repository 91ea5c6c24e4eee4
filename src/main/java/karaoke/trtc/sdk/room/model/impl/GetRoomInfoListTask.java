/*
 * Karaoke form of the voice room's room info task, taking a RoomListCallback, which is a
 * RoomInfoCallback.
 */
package karaoke.trtc.sdk.room.model.impl;

import java.util.List;

import karaoke.trtc.sdk.room.model.RoomListCallback;

public class GetRoomInfoListTask extends voiceroom.sdk.core.room.api.impl.GetRoomInfoListTask {

    public GetRoomInfoListTask(KaraokeRoomImpl room, List<?> roomIds, RoomListCallback callback) {
        super(room, roomIds, callback);
    }
}
