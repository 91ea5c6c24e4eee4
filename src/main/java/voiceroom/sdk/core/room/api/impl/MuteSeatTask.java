/*
 * Rewrites one seat with the requested mute flag after refuseSeat passes, keeping the seat's
 * status and user id, so used, unused and closed seats can all be muted. A refusal answers -1
 * without writing; otherwise writeSeat answers the callback.
 */
package voiceroom.sdk.core.room.api.impl;

import com.alibaba.fastjson.JSONObject;

import voiceroom.sdk.core.room.api.ActionCallback;
import voiceroom.sdk.core.room.api.impl.im.signaling.RoomService;

/** The owner mutes or unmutes a seat; the user on it speaks muted while it is. */
public class MuteSeatTask implements Runnable {
    private final VoiceRoomImpl room;
    private final int index;
    private final boolean isMute;
    private final ActionCallback callback;

    public MuteSeatTask(VoiceRoomImpl room, int index, boolean isMute, ActionCallback callback) {
        this.room = room;
        this.index = index;
        this.isMute = isMute;
        this.callback = callback;
    }

    @Override
    public void run() {
        RoomService service = room.roomService();
        String refusal = service.refuseSeat(index, true);
        if (refusal != null) {
            callback.onResult(-1, refusal);
            return;
        }
        JSONObject seat = service.seats.get(index);
        service.writeSeat(index, seat.getIntValue("status"), isMute, seat.getString("userId"), callback);
    }
}
