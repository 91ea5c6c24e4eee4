package voiceroom.sdk.core.room.api.impl;

import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import voiceroom.sdk.core.room.api.ActionCallback;
import voiceroom.sdk.core.room.api.impl.im.signaling.RoomService;

/** Joins the room's group, reads its owner and seats, then enters the engine room. */
public class EnterRoomTask implements Runnable {
    private final VoiceRoomImpl room;
    private final int roomId;
    private final ActionCallback callback;

    public EnterRoomTask(VoiceRoomImpl room, int roomId, ActionCallback callback) {
        this.room = room;
        this.roomId = roomId;
        this.callback = callback;
    }

    @Override
    public void run() {
        RoomService service = room.roomService();
        if (service.roomId != null) {
            callback.onResult(-1, "you are in room " + service.roomId + " already");
            return;
        }
        String group = String.valueOf(roomId);
        V2TIMManager.getInstance().joinGroup(group, "", VoiceRoomImpl.onSuccess(callback, () ->
                V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(group),
                        VoiceRoomImpl.<List<V2TIMGroupInfoResult>>onValue(callback, results -> {
                            service.roomId = group;
                            service.ownerId = results.get(0).getGroupInfo().getOwner();
                            V2TIMManager.getGroupManager().getGroupAttributes(group, null,
                                    VoiceRoomImpl.<Map<String, String>>onValue(callback, attributes -> {
                                        service.readSeats(attributes);
                                        room.enterTrtcRoom(group, callback);
                                    }));
                        }))));
    }
}
