/*
 * Seats a user after three checks in order: refuseSeat, then seatOf to confirm the user holds no
 * seat (a non-negative index means one is held), then a SEAT_UNUSED status on the chosen seat. The
 * first failing check answers -1 with its message. Otherwise writeSeat marks the seat used by that
 * user and keeps its mute flag.
 */
package voiceroom.sdk.core.room.api.impl;

import voiceroom.sdk.core.room.api.ActionCallback;
import voiceroom.sdk.core.room.api.impl.im.signaling.RoomService;

/** Takes an unused seat for the local user, who must not be on a seat already. */
public class EnterSeatTask implements Runnable {
    private final VoiceRoomImpl room;
    private final int index;
    /** The user to seat, or null for the local user. */
    private final String userId;
    /**
     * Handed to refuseSeat; the public constructor passes false, and PickSeatTask passes true.
     */
    private final boolean ownerOnly;
    private final ActionCallback callback;

    public EnterSeatTask(VoiceRoomImpl room, int index, ActionCallback callback) {
        this(room, index, null, false, callback);
    }

    protected EnterSeatTask(VoiceRoomImpl room, int index, String userId, boolean ownerOnly, ActionCallback callback) {
        this.room = room;
        this.index = index;
        this.userId = userId;
        this.ownerOnly = ownerOnly;
        this.callback = callback;
    }

    @Override
    public void run() {
        RoomService service = room.roomService();
        String user = userId != null ? userId : room.userId;
        String refusal = service.refuseSeat(index, ownerOnly);
        // Each later check runs only while no refusal is set, so the message from the first
        // failing check is the one reported.
        if (refusal == null && service.seatOf(user) >= 0) {
            refusal = user + " is on a seat already";
        }
        if (refusal == null && service.seats.get(index).getIntValue("status") != RoomService.SEAT_UNUSED) {
            refusal = "seat " + index + " is not free";
        }
        if (refusal != null) {
            callback.onResult(-1, refusal);
            return;
        }
        service.writeSeat(index, RoomService.SEAT_USED, service.seats.get(index).getBooleanValue("mute"), user, callback);
    }
}
