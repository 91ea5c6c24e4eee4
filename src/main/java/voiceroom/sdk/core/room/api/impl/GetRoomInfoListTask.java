/*
 * Turns room ids into RoomParam entries. It fetches the info for all their groups in one IM call
 * and rebuilds each room from the group's name, face url, owner and member count plus the JSON
 * settings in its introduction. If the call fails, the callback gets IM's error and an empty list.
 */
package voiceroom.sdk.core.room.api.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import voiceroom.sdk.core.room.api.RoomInfoCallback;
import voiceroom.sdk.core.room.api.RoomParam;

/** Answers the rooms' groups as room infos; ids of no room are left out. */
public class GetRoomInfoListTask implements Runnable {
    /**
     * Elements may be of any type and are converted with String.valueOf; for example, Integer 7
     * and "7" both ask for group "7".
     */
    private final List<?> roomIds;
    private final RoomInfoCallback callback;

    public GetRoomInfoListTask(VoiceRoomImpl room, List<?> roomIds, RoomInfoCallback callback) {
        this.roomIds = roomIds;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<String> groups = new ArrayList<>();
        for (Object roomId : roomIds) {
            groups.add(String.valueOf(roomId));
        }
        V2TIMManager.getGroupManager().getGroupsInfo(groups, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                List<RoomParam> rooms = new ArrayList<>();
                for (V2TIMGroupInfoResult result : results) {
                    V2TIMGroupInfo group = result.getGroupInfo();
                    // A group without a room's settings, such as a meeting's, is no room.
                    if (result.getResultCode() != 0 || group.getIntroduction() == null) {
                        continue;
                    }
                    JSONObject settings = JSON.parseObject(group.getIntroduction());
                    RoomParam info = new RoomParam();
                    // Parsed back to the int that CreateRoomTask turned into the group id.
                    info.roomId = Integer.parseInt(group.getGroupID());
                    info.roomName = group.getGroupName();
                    info.coverUrl = group.getFaceUrl();
                    info.ownerId = group.getOwner();
                    info.memberCount = group.getMemberCount();
                    // getIntValue and getBooleanValue give 0 and false for an absent key, so
                    // settings without seatCount give seatCount 0.
                    info.seatCount = settings.getIntValue("seatCount");
                    info.needRequest = settings.getBooleanValue("needRequest");
                    rooms.add(info);
                }
                // Code 0 is reported even when every id was skipped, in which case the list is
                // empty.
                callback.onResult(0, "success", rooms);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onResult(code, desc, new ArrayList<>());
            }
        });
    }
}
