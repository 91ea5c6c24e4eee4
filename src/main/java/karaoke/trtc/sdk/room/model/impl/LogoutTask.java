/*
 * Karaoke form of the voice room's logout task, passing the room and callback straight through.
 */
package karaoke.trtc.sdk.room.model.impl;

import karaoke.trtc.sdk.room.model.ResultCallback;

public class LogoutTask extends voiceroom.sdk.core.room.api.impl.LogoutTask {

    public LogoutTask(KaraokeRoomImpl room, ResultCallback callback) {
        super(room, callback);
    }
}
