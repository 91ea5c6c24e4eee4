/*
 * Karaoke form of the voice room's seat-leaving task, passing the room and callback straight
 * through.
 */
package karaoke.trtc.sdk.room.model.impl;

import karaoke.trtc.sdk.room.model.ResultCallback;

public class LeaveSeatTask extends voiceroom.sdk.core.room.api.impl.LeaveSeatTask {

    public LeaveSeatTask(KaraokeRoomImpl room, ResultCallback callback) {
        super(room, callback);
    }
}
