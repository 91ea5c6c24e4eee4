/*
 * Enters an existing room through a chain of asynchronous IM calls, each started from the previous
 * call's success. It joins the group, fetches the group's info to learn the owner, fetches the
 * group's attributes and loads them as seats, then enters the engine room via
 * VoiceRoomImpl.enterTrtcRoom. The first failing step hands its code and description to the
 * callback and ends the chain.
 */
package voiceroom.sdk.core.room.api.impl;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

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
        // Refused with -1 while this instance already has a roomId, before joining anything.
        if (service.roomId != null) {
            callback.onResult(-1, "you are in room " + service.roomId + " already");
            return;
        }
        String group = String.valueOf(roomId);
        V2TIMManager.getInstance().joinGroup(group, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(group), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupInfoResult> results) {
                        // roomId is set only after the join and the info fetch succeed. If reading
                        // the attributes fails afterwards, roomId and ownerId stay set and the
                        // group stays joined.
                        service.roomId = group;
                        // Only one group was requested, so the result at index 0 is this room's.
                        service.ownerId = results.get(0).getGroupInfo().getOwner();
                        // Passing null as the key list asks IM for all of the group's attributes.
                        V2TIMManager.getGroupManager().getGroupAttributes(group, null, new V2TIMValueCallback<Map<String, String>>() {
                            @Override
                            public void onSuccess(Map<String, String> attributes) {
                                service.readSeats(attributes);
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

            @Override
            public void onError(int code, String desc) {
                callback.onResult(code, desc);
            }
        });
    }
}
