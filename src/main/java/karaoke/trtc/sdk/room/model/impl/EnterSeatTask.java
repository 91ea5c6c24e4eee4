/*
 * Karaoke form of the voice room's seat-entering task; the seat index and callback go on
 * unchanged.
 */
package karaoke.trtc.sdk.room.model.impl;

import karaoke.trtc.sdk.room.model.ResultCallback;

public class EnterSeatTask extends voiceroom.sdk.core.room.api.impl.EnterSeatTask {

    public EnterSeatTask(KaraokeRoomImpl room, int index, ResultCallback callback) {
        super(room, index, callback);
    }
}
