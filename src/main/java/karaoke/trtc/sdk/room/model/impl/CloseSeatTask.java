/*
 * Karaoke form of the voice room's seat-closing task; the seat index, flag and callback go on
 * unchanged.
 */
package karaoke.trtc.sdk.room.model.impl;

import karaoke.trtc.sdk.room.model.ResultCallback;

public class CloseSeatTask extends voiceroom.sdk.core.room.api.impl.CloseSeatTask {

    public CloseSeatTask(KaraokeRoomImpl room, int index, boolean isClose, ResultCallback callback) {
        super(room, index, isClose, callback);
    }
}
