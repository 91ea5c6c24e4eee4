/*
 * Frees a seat for the owner only after refuseSeat passes and the seat's status is SEAT_USED; a
 * closed or unused seat is refused with -1. The write clears the user id and keeps the mute flag,
 * so a muted seat stays muted for its next user.
 */
package voiceroom.sdk.core.room.api.impl;

import voiceroom.sdk.core.room.api.ActionCallback;
import voiceroom.sdk.core.room.api.impl.im.signaling.RoomService;

/** The owner frees a taken seat. */
public class KickSeatTask implements Runnable {
    private final VoiceRoomImpl room;
    private final int index;
    private final ActionCallback callback;

    public KickSeatTask(VoiceRoomImpl room, int index, ActionCallback callback) {
        this.room = room;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void run() {
        RoomService service = room.roomService();
        String refusal = service.refuseSeat(index, true);
        if (refusal == null && service.seats.get(index).getIntValue("status") != RoomService.SEAT_USED) {
            refusal = "nobody is on seat " + index;
        }
        if (refusal != null) {
            callback.onResult(-1, refusal);
            return;
        }
        service.writeSeat(index, RoomService.SEAT_UNUSED, service.seats.get(index).getBooleanValue("mute"), "", callback);
    }
}
