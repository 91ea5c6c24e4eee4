/*
 * Creates a room through a chain of asynchronous IM calls, each started from the previous call's
 * success: create the group, seed its seat attributes, then enter the engine room through
 * VoiceRoomImpl.enterTrtcRoom, which answers the callback. The first failure hands its IM code and
 * description to the callback and ends the chain. RoomService's roomId and ownerId are set as soon
 * as the group exists, so a later failure to store seats leaves them set.
 */
package voiceroom.sdk.core.room.api.impl;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import voiceroom.sdk.core.room.api.ActionCallback;
import voiceroom.sdk.core.room.api.RoomParam;
import voiceroom.sdk.core.room.api.impl.im.signaling.RoomService;

/**
 * Creates the room's group, owned by the creator, with seatCount unused seats in its attributes,
 * then enters the engine room. The group keeps the cover as its face url and needRequest and
 * seatCount in its introduction, for room info queries.
 */
public class CreateRoomTask implements Runnable {
    private final VoiceRoomImpl room;
    private final int roomId;
    private final RoomParam param;
    private final ActionCallback callback;

    public CreateRoomTask(VoiceRoomImpl room, int roomId, RoomParam param, ActionCallback callback) {
        this.room = room;
        this.roomId = roomId;
        this.param = param;
        this.callback = callback;
    }

    @Override
    public void run() {
        RoomService service = room.roomService();
        // A non-null roomId means this instance is already in a room, so creation is refused with
        // -1 before any IM call.
        if (service.roomId != null) {
            callback.onResult(-1, "you are in room " + service.roomId + " already");
            return;
        }
        // The int room id becomes the group id in its decimal form; for example, 1234 gives
        // "1234", which GetRoomInfoListTask parses back.
        String group = String.valueOf(roomId);
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(group);
        info.setGroupType("AVChatRoom");
        info.setGroupName(param.roomName);
        info.setFaceUrl(param.coverUrl);
        // GetRoomInfoListTask reads this JSON back, and a missing introduction makes it skip the
        // group as no room.
        JSONObject introduction = new JSONObject();
        introduction.put("needRequest", param.needRequest);
        introduction.put("seatCount", param.seatCount);
        info.setIntroduction(introduction.toJSONString());
        V2TIMManager.getGroupManager().createGroup(info, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String groupId) {
                service.roomId = group;
                service.ownerId = room.userId;
                // A LinkedHashMap keeps the keys in index order. With seatCount 3, the keys are
                // SEAT_KEY followed by 0, 1 and 2, each holding an unused, unmuted seat with no
                // user.
                Map<String, String> seats = new LinkedHashMap<>();
                for (int i = 0; i < param.seatCount; i++) {
                    seats.put(RoomService.SEAT_KEY + i, RoomService.seat(RoomService.SEAT_UNUSED, false, ""));
                }
                V2TIMManager.getGroupManager().initGroupAttributes(group, seats, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        room.enterTrtcRoom(group, callback);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onResult(code, desc);
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                callback.onResult(code, desc);
            }
        });
    }
}
