/*
 * Karaoke form of the voice room's seat-picking task, passing the index, user id and callback
 * straight through.
 */
package karaoke.trtc.sdk.room.model.impl;

import karaoke.trtc.sdk.room.model.ResultCallback;

public class PickSeatTask extends voiceroom.sdk.core.room.api.impl.PickSeatTask {

    public PickSeatTask(KaraokeRoomImpl room, int index, String userId, ResultCallback callback) {
        super(room, index, userId, callback);
    }
}
