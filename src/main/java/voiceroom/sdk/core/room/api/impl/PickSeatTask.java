package voiceroom.sdk.core.room.api.impl;

import voiceroom.sdk.core.room.api.ActionCallback;

/** The owner puts a user who is on no seat on an unused seat. */
public class PickSeatTask extends EnterSeatTask {

    public PickSeatTask(VoiceRoomImpl room, int index, String userId, ActionCallback callback) {
        super(room, index, userId, true, callback);
    }
}
