/*
 * Karaoke form of the voice room's custom message task; the command, message and callback go on
 * unchanged.
 */
package karaoke.trtc.sdk.room.model.impl;

import karaoke.trtc.sdk.room.model.ResultCallback;

public class SendRoomCustomMsgTask extends voiceroom.sdk.core.room.api.impl.SendRoomCustomMsgTask {

    public SendRoomCustomMsgTask(KaraokeRoomImpl room, String cmd, String message, ResultCallback callback) {
        super(room, cmd, message, callback);
    }
}
