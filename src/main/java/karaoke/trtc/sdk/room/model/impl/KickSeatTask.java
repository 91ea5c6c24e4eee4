/*
 * Karaoke form of the voice room's kick task; the seat index and callback go on unchanged.
 */
package karaoke.trtc.sdk.room.model.impl;

import karaoke.trtc.sdk.room.model.ResultCallback;

public class KickSeatTask extends voiceroom.sdk.core.room.api.impl.KickSeatTask {

    public KickSeatTask(KaraokeRoomImpl room, int index, ResultCallback callback) {
        super(room, index, callback);
    }
}
