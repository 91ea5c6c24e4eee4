package voiceroom.sdk.core.room.api.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import voiceroom.sdk.core.room.VoiceRoom;
import voiceroom.sdk.core.room.api.ActionCallback;
import voiceroom.sdk.core.room.api.impl.im.signaling.RoomService;

/**
 * The seat room: runs the module's tasks in order on the main thread, holds the login and the
 * engine, and hands the room's events to the script's delegate. Its IM side, the group and its
 * seats, is the room service.
 */
public class VoiceRoomImpl implements VoiceRoom {
    public static final String TAG = "TRTCVoiceRoomImpl";
    public static VoiceRoomImpl instance;

    public JSCallback delegate;
    public final TRTCCloud trtcCloud;
    public int sdkAppId;
    public String userId;
    public String userSig;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ActionCallback enterRoomCallback;
    private boolean onSeat;
    private final TRTCCloudListener engineListener = new TRTCCloudListener() {
        @Override
        public void onEnterRoom(long result) {
            if (enterRoomCallback != null) {
                ActionCallback callback = enterRoomCallback;
                enterRoomCallback = null;
                callback.onResult(result >= 0 ? 0 : (int) result, result >= 0 ? "enter room success" : "enter room fail");
            }
        }
    };

    public VoiceRoomImpl(Context context) {
        trtcCloud = TRTCCloud.sharedInstance(context);
        trtcCloud.setListener(engineListener);
        roomService().room = this;
    }

    /** The IM side of this room; a subclass supplies its own. */
    public RoomService roomService() {
        return RoomService.getInstance();
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void notifyEvent(String type, JSONObject event) {
        event.put("type", type);
        if (delegate != null) {
            delegate.invokeAndKeepAlive(event);
        }
    }

    /**
     * Enters the engine room of the room's group as a listener, taking the engine's events from
     * whichever room had them; the callback gets the answer.
     */
    public void enterTrtcRoom(String roomId, ActionCallback callback) {
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = sdkAppId;
        params.userId = userId;
        params.userSig = userSig;
        params.strRoomId = roomId;
        params.role = TRTCCloudDef.TRTCRoleAudience;
        enterRoomCallback = callback;
        trtcCloud.setListener(engineListener);
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VOICE_CHATROOM);
    }

    /** Leaves the engine room and forgets the room's group and seats. */
    public void leaveRoom() {
        followSeat(null);
        trtcCloud.exitRoom();
        RoomService service = roomService();
        service.roomId = null;
        service.ownerId = null;
        service.seats.clear();
    }

    /** Exits the room, if in one, and hands the script no more events. */
    public void destroy() {
        delegate = null;
        if (roomService().roomId != null) {
            post(new ExitRoomTask(this, new ActionCallback() {
                @Override
                public void onResult(int code, String msg) {
                }
            }));
        }
    }

    /** The local user speaks while on a seat, muted while the seat is, and listens otherwise. */
    public void followSeat(JSONObject seat) {
        if (seat != null) {
            if (!onSeat) {
                trtcCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
                trtcCloud.startLocalAudio();
            }
            trtcCloud.muteLocalAudio(seat.getBooleanValue("mute"));
        } else if (onSeat) {
            trtcCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
            trtcCloud.stopLocalAudio();
        }
        onSeat = seat != null;
    }
}
