/*
 * Finds the local user's seat with seatOf, where a negative index means none and answers -1. It
 * then writes that seat unused with an empty user id, keeping its mute flag. Unlike the owner's
 * seat tasks, it does not call refuseSeat.
 */
package voiceroom.sdk.core.room.api.impl;

import voiceroom.sdk.core.room.api.ActionCallback;
import voiceroom.sdk.core.room.api.impl.im.signaling.RoomService;

/** Frees the local user's seat. */
public class LeaveSeatTask implements Runnable {
    private final VoiceRoomImpl room;
    private final ActionCallback callback;

    public LeaveSeatTask(VoiceRoomImpl room, ActionCallback callback) {
        this.room = room;
        this.callback = callback;
    }

    @Override
    public void run() {
        RoomService service = room.roomService();
        int seat = service.seatOf(room.userId);
        if (seat < 0) {
            callback.onResult(-1, "you are not on a seat");
            return;
        }
        service.writeSeat(seat, RoomService.SEAT_UNUSED, service.seats.get(seat).getBooleanValue("mute"), "", callback);
    }
}
