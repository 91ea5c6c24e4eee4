/*
 * Closes or reopens one seat for the owner. refuseSeat checks the request first, then
 * RoomService.writeSeat rewrites the seat with its mute flag kept. A refusal string ends the task
 * with code -1, and nothing is written.
 */
package voiceroom.sdk.core.room.api.impl;

import com.alibaba.fastjson.JSONObject;

import voiceroom.sdk.core.room.api.ActionCallback;
import voiceroom.sdk.core.room.api.impl.im.signaling.RoomService;

/** The owner closes a seat, freeing it if taken, or opens a closed one. */
public class CloseSeatTask implements Runnable {
    private final VoiceRoomImpl room;
    private final int index;
    private final boolean isClose;
    private final ActionCallback callback;

    public CloseSeatTask(VoiceRoomImpl room, int index, boolean isClose, ActionCallback callback) {
        this.room = room;
        this.index = index;
        this.isClose = isClose;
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
        int status = seat.getIntValue("status");
        if (isClose) {
            // Closing writes an empty user id, so a taken seat is freed in the same write that
            // closes it.
            service.writeSeat(index, RoomService.SEAT_CLOSED, seat.getBooleanValue("mute"), "", callback);
        } else {
            // Reopening turns only a closed seat back to unused. A used or unused seat keeps its
            // status and user id; for example, a used seat stays used by the same user.
            service.writeSeat(index, status == RoomService.SEAT_CLOSED ? RoomService.SEAT_UNUSED : status,
                    seat.getBooleanValue("mute"), seat.getString("userId"), callback);
        }
    }
}
