/*
 * Karaoke form of the voice room's seat-muting task; the seat index, flag and callback go on
 * unchanged.
 */
package karaoke.trtc.sdk.room.model.impl;

import karaoke.trtc.sdk.room.model.ResultCallback;

public class MuteSeatTask extends voiceroom.sdk.core.room.api.impl.MuteSeatTask {

    public MuteSeatTask(KaraokeRoomImpl room, int index, boolean isMute, ResultCallback callback) {
        super(room, index, isMute, callback);
    }
}
