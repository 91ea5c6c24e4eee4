package voiceroom.sdk.core.room.api.impl.im.signaling;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSignalingListener;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import voiceroom.sdk.core.room.api.ActionCallback;
import voiceroom.sdk.core.room.api.impl.VoiceRoomImpl;
import voiceroom.sdk.core.room.api.impl.bean.InvitationData;

/**
 * The room's IM side. The room is an IM group whose id is the room id as text; its seats live in
 * the group's attributes, one key a seat, so every member sees the same seats and hears when they
 * change. This service keeps the current room's group, owner and seats, and tells the room what
 * the group and the invitations bring.
 */
public class RoomService {
    public static final String SEAT_KEY = "seat";
    public static final int SEAT_UNUSED = 0;
    public static final int SEAT_USED = 1;
    public static final int SEAT_CLOSED = 2;
    private static RoomService instance;

    public VoiceRoomImpl room;
    /** The current room's group id, or null outside a room. */
    public String roomId;
    public String ownerId;
    /** The seats, each {status, mute, userId}. */
    public final List<JSONObject> seats = new ArrayList<>();

    public static synchronized RoomService getInstance() {
        if (instance == null) {
            instance = new RoomService();
        }
        return instance;
    }

    protected RoomService() {
        V2TIMManager.getInstance().addGroupListener(new V2TIMGroupListener() {
            @Override
            public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
                if (groupID.equals(roomId)) {
                    room.leaveRoom();
                    JSONObject event = new JSONObject();
                    event.put("roomId", groupID);
                    room.notifyEvent("onRoomDestroy", event);
                }
            }

            @Override
            public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
                if (groupID.equals(roomId)) {
                    readSeats(groupAttributeMap);
                }
            }
        });
        V2TIMManager.getInstance().addSimpleMsgListener(new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
                JSONObject event = new JSONObject();
                event.put("userId", sender.getUserID());
                event.put("message", text);
                notifyEvent(groupID, "onRecvRoomTextMsg", event);
            }

            @Override
            public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
                JSONObject payload = JSON.parseObject(new String(customData, StandardCharsets.UTF_8));
                JSONObject event = new JSONObject();
                event.put("userId", sender.getUserID());
                event.put("cmd", payload.getString("cmd"));
                event.put("message", payload.getString("msg"));
                notifyEvent(groupID, "onRecvRoomCustomMsg", event);
            }
        });
        V2TIMManager.getSignalingManager().addSignalingListener(new V2TIMSignalingListener() {
            @Override
            public void onReceiveNewInvitation(String inviteID, String inviter, String groupID, List<String> inviteeList, String data) {
                InvitationData invitation = readInvitation(data);
                if (invitation != null) {
                    JSONObject event = new JSONObject();
                    event.put("inviteId", inviteID);
                    event.put("inviter", inviter);
                    event.put("cmd", invitation.cmd);
                    event.put("content", invitation.content);
                    notifyEvent(invitation.roomId, "onReceiveNewInvitation", event);
                }
            }

            @Override
            public void onInviteeAccepted(String inviteID, String invitee, String data) {
                JSONObject event = new JSONObject();
                event.put("inviteId", inviteID);
                event.put("invitee", invitee);
                notifyEvent(roomId, "onInviteeAccepted", event);
            }

            @Override
            public void onInviteeRejected(String inviteID, String invitee, String data) {
                JSONObject event = new JSONObject();
                event.put("inviteId", inviteID);
                event.put("invitee", invitee);
                notifyEvent(roomId, "onInviteeRejected", event);
            }

            @Override
            public void onInvitationCancelled(String inviteID, String inviter, String data) {
                JSONObject event = new JSONObject();
                event.put("inviteId", inviteID);
                event.put("inviter", inviter);
                notifyEvent(roomId, "onInvitationCancelled", event);
            }
        });
    }

    /** Hands an event about a group to the room while that group is the current room. */
    private void notifyEvent(String groupID, String type, JSONObject event) {
        if (roomId != null && roomId.equals(groupID)) {
            room.notifyEvent(type, event);
        }
    }

    /** The room id, command and content of an invitation's data; a subclass reads its own. */
    protected InvitationData readInvitation(String data) {
        return new Gson().fromJson(data, InvitationData.class);
    }

    /** The attribute value of a seat. */
    public static String seat(int status, boolean mute, String userId) {
        JSONObject seat = new JSONObject();
        seat.put("status", status);
        seat.put("mute", mute);
        seat.put("userId", userId);
        return seat.toJSONString();
    }

    /** Takes the seats from the group's attributes and tells the room and its delegate. */
    public void readSeats(Map<String, String> attributes) {
        seats.clear();
        for (int i = 0; attributes.containsKey(SEAT_KEY + i); i++) {
            seats.add(JSON.parseObject(attributes.get(SEAT_KEY + i)));
        }
        int mySeat = seatOf(room.userId);
        room.followSeat(mySeat < 0 ? null : seats.get(mySeat));
        JSONObject event = new JSONObject();
        event.put("seatInfoList", new ArrayList<>(seats));
        room.notifyEvent("onSeatListChange", event);
    }

    /** The index of the seat that the user is on, or -1. */
    public int seatOf(String userId) {
        for (int i = 0; i < seats.size(); i++) {
            JSONObject seat = seats.get(i);
            if (seat.getIntValue("status") == SEAT_USED && seat.getString("userId").equals(userId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Why the local user may not change seat index, or null: it must be in a room, the index in
     * range, and, for an owner's change, the local user the owner.
     */
    public String refuseSeat(int index, boolean ownerOnly) {
        if (roomId == null) {
            return "not in a room";
        }
        if (index < 0 || index >= seats.size()) {
            return "no seat " + index;
        }
        return ownerOnly && !room.userId.equals(ownerId) ? "only the room owner can change seat " + index : null;
    }

    /** Writes a seat to the group's attributes; every member, this one too, hears the change. */
    public void writeSeat(int index, int status, boolean mute, String userId, ActionCallback callback) {
        V2TIMManager.getGroupManager().setGroupAttributes(roomId, Collections.singletonMap(SEAT_KEY + index, seat(status, mute, userId)),
                new InviteCallback(this, callback));
    }
}
