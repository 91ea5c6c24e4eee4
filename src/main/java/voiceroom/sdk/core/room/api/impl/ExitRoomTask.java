/*
 * Exits the room in order: it frees the local user's seat if seatOf finds one, then runs quit,
 * which clears the local room state with leaveRoom, quits the IM group and reports the quit's
 * result. The group id is read first because leaveRoom sets roomId to null.
 */
package voiceroom.sdk.core.room.api.impl;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import voiceroom.sdk.core.room.api.ActionCallback;
import voiceroom.sdk.core.room.api.impl.im.signaling.RoomService;

/** Leaves the user's seat, if any, exits the engine room and quits the room's group. */
public class ExitRoomTask implements Runnable {
    private final VoiceRoomImpl room;
    private final ActionCallback callback;

    public ExitRoomTask(VoiceRoomImpl room, ActionCallback callback) {
        this.room = room;
        this.callback = callback;
    }

    @Override
    public void run() {
        RoomService service = room.roomService();
        String group = service.roomId;
        int seat = service.seatOf(room.userId);
        Runnable quit = new Runnable() {
            @Override
            public void run() {
                room.leaveRoom();
                V2TIMManager.getInstance().quitGroup(group, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        callback.onResult(0, "exit room success");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onResult(code, desc);
                    }
                });
            }
        };
        if (seat < 0) {
            quit.run();
        } else {
            // quit runs whatever code the seat write answers, so a failed seat release still exits
            // the room, and that code is never reported.
            service.writeSeat(seat, RoomService.SEAT_UNUSED, service.seats.get(seat).getBooleanValue("mute"), "", new ActionCallback() {
                @Override
                public void onResult(int code, String msg) {
                    quit.run();
                }
            });
        }
    }
}
