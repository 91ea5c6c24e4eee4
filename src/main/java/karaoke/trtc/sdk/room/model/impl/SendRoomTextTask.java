/*
 * Karaoke form of the voice room's text message task, passing the message and ResultCallback
 * straight through.
 */
package karaoke.trtc.sdk.room.model.impl;

import karaoke.trtc.sdk.room.model.ResultCallback;

public class SendRoomTextTask extends voiceroom.sdk.core.room.api.impl.SendRoomTextMsgTask {

    public SendRoomTextTask(KaraokeRoomImpl room, String message, ResultCallback callback) {
        super(room, message, callback);
    }
}
