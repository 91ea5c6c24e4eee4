/*
 * Bridges a karaoke voice-room engine to Weex JavaScript pages, and every JS-exposed method runs
 * on the UI thread. Most methods read optional keys from a JSON options object, falling back to
 * empty strings, 0, -1 or false. They then wrap the JS callback in a result callback and hand a
 * task to the room's execute method, which later reports a JSON object carrying type and usually
 * code and message. The room comes from KaraokeRoom.getInstance cast to KaraokeRoomImpl, and its
 * fields (delegate, music ids, music observer) persist between calls. Music playback and
 * sendInvitation skip tasks and drive the audio effect manager or the signaling manager directly.
 */
package com.tx.trtc;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.basic.log.TXCLog;

import java.util.ArrayList;
import java.util.List;

import karaoke.trtc.sdk.KaraokeUtil;
import karaoke.trtc.sdk.room.model.KaraokeRoom;
import karaoke.trtc.sdk.room.model.ResultCallback;
import karaoke.trtc.sdk.room.model.RoomListCallback;
import karaoke.trtc.sdk.room.model.UserInfoCallback;
import karaoke.trtc.sdk.room.model.RoomInfo;
import voiceroom.sdk.core.room.api.UserInfo;
import karaoke.trtc.sdk.room.model.impl.ExitRoomTask;
import karaoke.trtc.sdk.room.model.impl.GetRoomInfoListTask;
import karaoke.trtc.sdk.room.model.impl.GetUserInfoListTask;
import karaoke.trtc.sdk.room.model.impl.KaraokeRoomImpl;
import karaoke.trtc.sdk.room.model.impl.EnterSeatTask;
import karaoke.trtc.sdk.room.model.impl.LeaveSeatTask;
import karaoke.trtc.sdk.room.model.impl.CreateRoomTask;
import karaoke.trtc.sdk.room.model.impl.service.signaling.InviteInfo;
import karaoke.trtc.sdk.room.model.impl.service.signaling.RoomService;
import karaoke.trtc.sdk.room.model.impl.service.signaling.SignalingCallback;
import karaoke.trtc.sdk.room.model.impl.PickSeatTask;
import karaoke.trtc.sdk.room.model.impl.KickSeatTask;
import karaoke.trtc.sdk.room.model.impl.MuteSeatTask;
import karaoke.trtc.sdk.room.model.impl.CloseSeatTask;
import karaoke.trtc.sdk.room.model.impl.StartMicrophoneTask;
import karaoke.trtc.sdk.room.model.impl.LogoutTask;
import karaoke.trtc.sdk.room.model.impl.StopMicrophoneTask;
import karaoke.trtc.sdk.room.model.impl.SetAudioQualityTask;
import karaoke.trtc.sdk.room.model.impl.MuteLocalAudioTask;
import karaoke.trtc.sdk.room.model.impl.SetSpeakerTask;
import karaoke.trtc.sdk.room.model.impl.LoginTask;
import karaoke.trtc.sdk.room.model.impl.SetAudioCaptureVolumeTask;
import karaoke.trtc.sdk.room.model.impl.DestroyRoomTask;
import karaoke.trtc.sdk.room.model.impl.SetAudioPlayoutVolumeTask;
import karaoke.trtc.sdk.room.model.impl.MuteRemoteAudioTask;
import karaoke.trtc.sdk.room.model.impl.MuteAllRemoteAudioTask;
import karaoke.trtc.sdk.room.model.impl.SendRoomTextTask;
import karaoke.trtc.sdk.room.model.impl.SetSelfProfileTask;
import karaoke.trtc.sdk.room.model.impl.SendRoomCustomMsgTask;
import karaoke.trtc.sdk.room.model.impl.SendInvitationCallback;
import karaoke.trtc.sdk.room.model.impl.StopPlayMusicTask;
import karaoke.trtc.sdk.room.model.impl.AcceptInvitationTask;
import karaoke.trtc.sdk.room.model.impl.RejectInvitationTask;
import karaoke.trtc.sdk.room.model.impl.EnterRoomTask;
import karaoke.trtc.sdk.room.model.impl.CancelInvitationTask;
import voiceroom.sdk.core.room.api.RoomParam;

/**
 * The module's own lifecycle destroy() further down has an empty body, so the room is torn down
 * only when JS calls destroy(callback).
 */
public class TRTCKaraokeModule extends WXSDKEngine.DestroyableModule {
    /**
     * The Weex instance's context must be an Activity, because it is cast before use. requestCode
     * is passed through unchanged so the permission result can be matched to this request.
     */
    @JSMethod(uiThread = true)
    public void checkPermission(int requestCode) {
        KaraokeUtil.checkPermission((Activity) mWXSDKInstance.getContext(), requestCode);
    }

    /**
     * Reads userId, userSig, sdkAppId and sdkAppKey from the options, then runs LoginTask. A
     * supplied userSig is used as given, and sdkAppKey matters only when no userSig arrives.
     */
    @JSMethod(uiThread = true)
    public void login(JSONObject object, JSCallback callback) {
        String userId = "";
        if (object.containsKey("userId")) {
            userId = object.getString("userId");
        }

        String userSig = "";
        if (object.containsKey("userSig")) {
            userSig = object.getString("userSig");
        }

        // fastjson's getIntValue returns 0 for a JSON null, so a null sdkAppId and an absent one
        // both send 0.
        int sdkAppId = 0;
        if (object.containsKey("sdkAppId")) {
            sdkAppId = object.getIntValue("sdkAppId");
        }

        String sdkAppKey = "";
        if (object.containsKey("sdkAppKey")) {
            sdkAppKey = object.getString("sdkAppKey");
        }

        // The empty default covers an absent key and the null check covers an explicit JSON null.
        // In both cases a signature is generated locally from userId, sdkAppId and sdkAppKey, for
        // example ("u1", 1400000, key).
        if (userSig == null || userSig.isEmpty()) {
            userSig = KaraokeUtil.genUserSig(userId, sdkAppId, sdkAppKey);
        }

        // getInstance is called again in each method rather than cached in a field, so after
        // destroy(callback) later calls use whatever instance getInstance then supplies.
        KaraokeRoom room = KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        // Forwards every outcome, success or failure, as {message, code, type:"login"}. A null JS
        // callback is allowed and the result is then dropped.
        ResultCallback resultCallback =  new ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                JSONObject result = new JSONObject();
                result.put("message", message);
                result.put("code", code);
                result.put("type", "login");
                if (callback != null) {
                    callback.invoke(result);
                }
            }
        };
        // The cast binds this module to KaraokeRoomImpl. Its execute method is the single entry
        // point for every task-based operation in this file.
        KaraokeRoomImpl roomImpl = (KaraokeRoomImpl) room;
        roomImpl.execute(new LoginTask(roomImpl, sdkAppId, userId, userSig, resultCallback));
    }

    /**
     * Runs LogoutTask with no arguments and reports the same result shape as login, with type
     * "logout".
     */
    @JSMethod(uiThread = true)
    public void logout(JSCallback callback) {
        KaraokeRoom room = KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        ResultCallback resultCallback =  new ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                JSONObject result = new JSONObject();
                result.put("message", message);
                result.put("code", code);
                result.put("type", "logout");
                if (callback != null) {
                    callback.invoke(result);
                }
            }
        };
        KaraokeRoomImpl roomImpl = (KaraokeRoomImpl) room;
        roomImpl.execute(new LogoutTask(roomImpl, resultCallback));
    }

    /**
     * The JS key is userAvatar, but its value is passed as the avatar URL argument of
     * SetSelfProfileTask. Absent keys are sent as empty strings.
     */
    @JSMethod(uiThread = true)
    public void setSelfProfile(JSONObject object, JSCallback callback) {
        String userName = "";
        if (object.containsKey("userName")) {
            userName = object.getString("userName");
        }
        String avatarURL = "";
        if (object.containsKey("userAvatar")) {
            avatarURL = object.getString("userAvatar");
        }

        KaraokeRoom room = KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        ResultCallback resultCallback =  new ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                JSONObject result = new JSONObject();
                result.put("message", message);
                result.put("code", code);
                result.put("type", "setSelfProfile");
                if (callback != null) {
                    callback.invoke(result);
                }
            }
        };
        KaraokeRoomImpl roomImpl = (KaraokeRoomImpl) room;
        roomImpl.execute(new SetSelfProfileTask(roomImpl, userName, avatarURL, resultCallback));
    }

    /**
     * Locks the KaraokeRoomImpl class object, so destroying and clearing the static instance
     * cannot interleave with other code that synchronizes on that class. A second call finds null,
     * does nothing, and still reports success.
     */
    @JSMethod(uiThread = true)
    public void destroy(JSCallback callback) {
        // Destroys and drops the shared room instance
        synchronized (KaraokeRoomImpl.class) {
            if (KaraokeRoomImpl.instance != null) {
                RoomService.getInstance();
                KaraokeRoomImpl.instance.destroy();
                KaraokeRoomImpl.instance = null;
            }
        }
        // Always reports code 0 without a message, even when there was no instance to destroy.
        if (callback != null) {
            JSONObject result = new JSONObject();
            result.put("type", "destroy");
            result.put("code", 0);
            callback.invoke(result);
        }
    }

    /**
     * Fetches profiles for a list of user ids and maps each returned UserInfo to a plain JSON
     * object under userInfos.
     */
    @JSMethod(uiThread = true)
    public void getUserInfoList(JSONObject object, JSCallback callback) {
        // When userIdList is absent, the empty array makes GetUserInfoListTask receive an empty
        // list.
        JSONArray userIdArray = new JSONArray();
        if (object.containsKey("userIdList")) {
            userIdArray = object.getJSONArray("userIdList");
        }
        // A raw List is used and filled element by element. The ids keep whatever JSON type they
        // arrived with, so ["a", 7] is passed as a String and an Integer.
        List userIdList = new ArrayList<>();
        for (Object userId: userIdArray) {
            userIdList.add(userId);
        }
        KaraokeRoom room = KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        UserInfoCallback userInfoCallback =  new UserInfoCallback() {
            @Override
            public void onResult(int code, String message, List<UserInfo> userInfoList) {
                JSONObject result = new JSONObject();
                result.put("message", message);
                result.put("code", code);
                List<JSONObject> userInfos = new ArrayList<>();
                // Only non-null fields are copied. A user with no avatar gets no userAvatar key
                // rather than a null value, and an empty reply yields userInfos: [].
                for (UserInfo userInfo: userInfoList) {
                    JSONObject info = new JSONObject();
                    if (userInfo.userId != null) {
                        info.put("userId", userInfo.userId);
                    }
                    if (userInfo.userAvatar != null) {
                        info.put("userAvatar", userInfo.userAvatar);
                    }
                    if (userInfo.userName != null) {
                        info.put("userName", userInfo.userName);
                    }
                    userInfos.add(info);
                }
                result.put("userInfos", userInfos);
                result.put("type", "getUserInfoList");
                if (callback != null) {
                    callback.invoke(result);
                }
            }
        };
        KaraokeRoomImpl roomImpl = (KaraokeRoomImpl) room;
        roomImpl.execute(new GetUserInfoListTask(roomImpl, userIdList, userInfoCallback));
    }

    /**
     * Stores the JS callback on the room's single delegate field, so a later call replaces the
     * earlier delegate. The callback is held beyond this call.
     */
    @JSMethod(uiThread = true)
    public void addDelegate(JSCallback delegate, JSCallback callback) {
        KaraokeRoom room = KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        ((KaraokeRoomImpl) room).delegate = delegate;
        if (callback != null) {
            JSONObject result = new JSONObject();
            result.put("type", "addDelegate");
            result.put("code", 0);
            callback.invoke(result);
        }
    }

    /**
     * Clears the delegate field and reports code 0 whether or not a delegate was set.
     */
    @JSMethod(uiThread = true)
    public void removeDelegate(JSCallback callback) {
        KaraokeRoom room = KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        ((KaraokeRoomImpl) room).delegate = null;
        if (callback != null) {
            JSONObject result = new JSONObject();
            result.put("type", "removeDelegate");
            result.put("code", 0);
            callback.invoke(result);
        }
    }

    /**
     * Looks up rooms by id and maps each returned RoomParam to a JSON object under roomInfos.
     */
    @JSMethod(uiThread = true)
    public void getRoomInfoList(JSONObject object, JSCallback callback) {
        JSONArray roomIdArray = new JSONArray();
        if (object.containsKey("roomIdList")) {
            roomIdArray = object.getJSONArray("roomIdList");
        }
        // Ids are copied untyped, the same way as in getUserInfoList. An absent roomIdList sends
        // an empty list.
        List roomIdList = new ArrayList<>();
        for (Object roomId: roomIdArray) {
            roomIdList.add(roomId);
        }
        KaraokeRoom room = KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        RoomListCallback roomListCallback =  new RoomListCallback() {
            @Override
            public void onResult(int code, String message, List<RoomParam> roomInfoList) {
                JSONObject result = new JSONObject();
                result.put("message", message);
                result.put("code", code);
                List<JSONObject> roomInfos = new ArrayList<>();
                // Unlike the user mapping, all seven fields are put unconditionally, so a null
                // roomName or coverUrl is put with a null value.
                for (RoomParam roomInfo: roomInfoList) {
                    JSONObject info = new JSONObject();
                    info.put("roomId", roomInfo.roomId);
                    info.put("roomName", roomInfo.roomName);
                    info.put("coverUrl", roomInfo.coverUrl);
                    info.put("ownerId", roomInfo.ownerId);
                    info.put("memberCount", roomInfo.memberCount);
                    info.put("seatCount", roomInfo.seatCount);
                    info.put("needRequest", roomInfo.needRequest);
                    roomInfos.add(info);
                }
                result.put("roomInfos", roomInfos);
                result.put("type", "getRoomInfoList");
                if (callback != null) {
                    callback.invoke(result);
                }
            }
        };
        KaraokeRoomImpl roomImpl = (KaraokeRoomImpl) room;
        roomImpl.execute(new GetRoomInfoListTask(roomImpl, roomIdList, roomListCallback));
    }

    /**
     * roomId goes to CreateRoomTask as its own argument, while name, cover, needRequest and
     * seatCount travel in a RoomInfo. A call with no options at all asks for room 0 with 0 seats,
     * empty name and cover, and needRequest false.
     */
    @JSMethod(uiThread = true)
    public void createRoom(JSONObject object, JSCallback callback) {
        int roomId = 0;
        if (object.containsKey("roomId")) {
            roomId = object.getIntValue("roomId");
        }
        int seatCount = 0;
        if (object.containsKey("seatCount")) {
            seatCount = object.getIntValue("seatCount");
        }
        String roomName = "";
        if (object.containsKey("roomName")) {
            roomName = object.getString("roomName");
        }
        String coverUrl = "";
        if (object.containsKey("coverUrl")) {
            coverUrl = object.getString("coverUrl");
        }
        boolean needRequest = false;
        if (object.containsKey("needRequest")) {
            needRequest = object.getBoolean("needRequest");
        }

        // Only these four RoomInfo fields are filled here, and any other RoomInfo fields keep
        // their defaults.
        RoomInfo info = new RoomInfo();
        info.roomName = roomName;
        info.coverUrl = coverUrl;
        info.needRequest = needRequest;
        info.seatCount = seatCount;

        KaraokeRoom room = KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        ResultCallback resultCallback =  new ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                JSONObject result = new JSONObject();
                result.put("message", message);
                result.put("code", code);
                result.put("type", "createRoom");
                if (callback != null) {
                    callback.invoke(result);
                }
            }
        };
        KaraokeRoomImpl roomImpl = (KaraokeRoomImpl) room;
        roomImpl.execute(new CreateRoomTask(roomImpl, roomId, info, resultCallback));
    }

    /**
     * Destroys the room that the shared instance currently holds. This differs from
     * destroy(callback), which destroys the instance itself.
     */
    @JSMethod(uiThread = true)
    public void destroyRoom(JSCallback callback) {
        KaraokeRoom room = KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        ResultCallback resultCallback =  new ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                JSONObject result = new JSONObject();
                result.put("message", message);
                result.put("code", code);
                result.put("type", "destroyRoom");
                if (callback != null) {
                    callback.invoke(result);
                }
            }
        };
        KaraokeRoomImpl roomImpl = (KaraokeRoomImpl) room;
        roomImpl.execute(new DestroyRoomTask(roomImpl, resultCallback));
    }

    /**
     * A missing roomId enters room 0, because the int default is passed on unchanged.
     */
    @JSMethod(uiThread = true)
    public void enterRoom(JSONObject object, JSCallback callback) {
        int roomId = 0;
        if (object.containsKey("roomId")) {
            roomId = object.getIntValue("roomId");
        }

        KaraokeRoom room = KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        ResultCallback resultCallback =  new ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                JSONObject result = new JSONObject();
                result.put("message", message);
                result.put("code", code);
                result.put("type", "enterRoom");
                if (callback != null) {
                    callback.invoke(result);
                }
            }
        };
        KaraokeRoomImpl roomImpl = (KaraokeRoomImpl) room;
        roomImpl.execute(new EnterRoomTask(roomImpl, roomId, resultCallback));
    }

    /**
     * Runs ExitRoomTask and reports its result with type "exitRoom".
     */
    @JSMethod(uiThread = true)
    public void exitRoom(JSCallback callback) {
        KaraokeRoom room = KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        ResultCallback resultCallback =  new ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                JSONObject result = new JSONObject();
                result.put("message", message);
                result.put("code", code);
                result.put("type", "exitRoom");
                if (callback != null) {
                    callback.invoke(result);
                }
            }
        };
        KaraokeRoomImpl roomImpl = (KaraokeRoomImpl) room;
        roomImpl.execute(new ExitRoomTask(roomImpl, resultCallback));
    }

    /**
     * Runs the same SetAudioQualityTask as setAudioQuality with the raw value, so JS may call
     * either name. Neither method reports a result.
     */
    @JSMethod(uiThread = true)
    public void setAuidoQuality(int quality) {
        KaraokeRoomImpl room = (KaraokeRoomImpl) KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        room.execute(new SetAudioQualityTask(room, quality));
    }

    /**
     * The quality value goes to the task unchecked, and no callback is offered.
     */
    @JSMethod(uiThread = true)
    public void setAudioQuality(int quality) {
        KaraokeRoomImpl room = (KaraokeRoomImpl) KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        room.execute(new SetAudioQualityTask(room, quality));
    }

    /**
     * seatIndex defaults to -1 when absent and is passed to EnterSeatTask as is. This module does
     * no range check against the room's seatCount.
     */
    @JSMethod(uiThread = true)
    public void enterSeat(JSONObject object, JSCallback callback) {
        int index = -1;
        if (object.containsKey("seatIndex")) {
            index = object.getInteger("seatIndex");
        }

        KaraokeRoom room = KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        ResultCallback resultCallback =  new ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                JSONObject result = new JSONObject();
                result.put("message", message);
                result.put("code", code);
                result.put("type", "enterSeat");
                if (callback != null) {
                    callback.invoke(result);
                }
            }
        };
        KaraokeRoomImpl roomImpl = (KaraokeRoomImpl) room;
        roomImpl.execute(new EnterSeatTask(roomImpl, index, resultCallback));
    }

    /**
     * Runs LeaveSeatTask with no seat index, and its result is reported with type "leaveSeat".
     */
    @JSMethod(uiThread = true)
    public void leaveSeat(JSCallback callback) {
        KaraokeRoom room = KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        ResultCallback resultCallback =  new ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                JSONObject result = new JSONObject();
                result.put("message", message);
                result.put("code", code);
                result.put("type", "leaveSeat");
                if (callback != null) {
                    callback.invoke(result);
                }
            }
        };
        KaraokeRoomImpl roomImpl = (KaraokeRoomImpl) room;
        roomImpl.execute(new LeaveSeatTask(roomImpl, resultCallback));
    }

    /**
     * Puts userId on seatIndex. Both values default to -1 and "" when absent and are forwarded
     * without validation.
     */
    @JSMethod(uiThread = true)
    public void pickSeat(JSONObject object, JSCallback callback) {
        int index = -1;
        if (object.containsKey("seatIndex")) {
            index = object.getInteger("seatIndex");
        }
        String userId = "";
        if (object.containsKey("userId")) {
            userId = object.getString("userId");
        }

        KaraokeRoom room = KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        ResultCallback resultCallback =  new ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                JSONObject result = new JSONObject();
                result.put("message", message);
                result.put("code", code);
                result.put("type", "pickSeat");
                if (callback != null) {
                    callback.invoke(result);
                }
            }
        };
        KaraokeRoomImpl roomImpl = (KaraokeRoomImpl) room;
        roomImpl.execute(new PickSeatTask(roomImpl, index, userId, resultCallback));
    }

    /**
     * Only seatIndex is sent, defaulting to -1, and no user id is read.
     */
    @JSMethod(uiThread = true)
    public void kickSeat(JSONObject object, JSCallback callback) {
        int index = -1;
        if (object.containsKey("seatIndex")) {
            index = object.getInteger("seatIndex");
        }

        KaraokeRoom room = KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        ResultCallback resultCallback =  new ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                JSONObject result = new JSONObject();
                result.put("message", message);
                result.put("code", code);
                result.put("type", "kickSeat");
                if (callback != null) {
                    callback.invoke(result);
                }
            }
        };
        KaraokeRoomImpl roomImpl = (KaraokeRoomImpl) room;
        roomImpl.execute(new KickSeatTask(roomImpl, index, resultCallback));
    }

    /**
     * isClose is sent as false when the key is absent, alongside seatIndex or its default -1.
     */
    @JSMethod(uiThread = true)
    public void closeSeat(JSONObject object, JSCallback callback) {
        int index = -1;
        if (object.containsKey("seatIndex")) {
            index = object.getInteger("seatIndex");
        }
        boolean isClose = false;
        if (object.containsKey("isClose")) {
            isClose = object.getBoolean("isClose");
        }

        KaraokeRoom room = KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        ResultCallback resultCallback =  new ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                JSONObject result = new JSONObject();
                result.put("message", message);
                result.put("code", code);
                result.put("type", "closeSeat");
                if (callback != null) {
                    callback.invoke(result);
                }
            }
        };
        KaraokeRoomImpl roomImpl = (KaraokeRoomImpl) room;
        roomImpl.execute(new CloseSeatTask(roomImpl, index, isClose, resultCallback));
    }

    /**
     * isMute is sent as false when absent, alongside seatIndex or its default -1.
     */
    @JSMethod(uiThread = true)
    public void muteSeat(JSONObject object, JSCallback callback) {
        int index = -1;
        if (object.containsKey("seatIndex")) {
            index = object.getInteger("seatIndex");
        }
        boolean isMute = false;
        if (object.containsKey("isMute")) {
            isMute = object.getBoolean("isMute");
        }
        KaraokeRoom room = KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        ResultCallback resultCallback =  new ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                JSONObject result = new JSONObject();
                result.put("message", message);
                result.put("code", code);
                result.put("type", "muteSeat");
                if (callback != null) {
                    callback.invoke(result);
                }
            }
        };
        KaraokeRoomImpl roomImpl = (KaraokeRoomImpl) room;
        roomImpl.execute(new MuteSeatTask(roomImpl, index, isMute, resultCallback));
    }

    /**
     * The text comes from the msg key. Inside onResult, the callback's own message parameter
     * shadows the outer variable, so the reported message is the task's result text and not the
     * text that was sent.
     */
    @JSMethod(uiThread = true)
    public void sendRoomTextMsg(JSONObject object, JSCallback callback) {
        String message = "";
        if (object.containsKey("msg")) {
            message = object.getString("msg");
        }
        KaraokeRoom room = KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        ResultCallback resultCallback =  new ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                JSONObject result = new JSONObject();
                result.put("message", message);
                result.put("code", code);
                result.put("type", "sendRoomTextMsg");
                if (callback != null) {
                    callback.invoke(result);
                }
            }
        };
        KaraokeRoomImpl roomImpl = (KaraokeRoomImpl) room;
        roomImpl.execute(new SendRoomTextTask(roomImpl, message, resultCallback));
    }

    /**
     * cmd and msg are sent together, both defaulting to "". As in sendRoomTextMsg, the reported
     * message is the task's result text because of the parameter shadowing.
     */
    @JSMethod(uiThread = true)
    public void sendRoomCustomMsg(JSONObject object, JSCallback callback) {
        String cmd = "";
        if (object.containsKey("cmd")) {
            cmd = object.getString("cmd");
        }
        String message = "";
        if (object.containsKey("msg")) {
            message = object.getString("msg");
        }
        KaraokeRoom room = KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        ResultCallback resultCallback =  new ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                JSONObject result = new JSONObject();
                result.put("message", message);
                result.put("code", code);
                result.put("type", "sendRoomCustomMsg");
                if (callback != null) {
                    callback.invoke(result);
                }
            }
        };
        KaraokeRoomImpl roomImpl = (KaraokeRoomImpl) room;
        roomImpl.execute(new SendRoomCustomMsgTask(roomImpl, cmd, message, resultCallback));
    }

    /**
     * Logs the mute flag under the tag TRTCKaraokeRoomImpl before running the task. No callback is
     * offered, so JS gets no result.
     */
    @JSMethod(uiThread = true)
    public void muteLocalAudio(boolean isMute) {
        KaraokeRoomImpl room = (KaraokeRoomImpl) KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        TXCLog.i("TRTCKaraokeRoomImpl", "mute local audio, mute:" + isMute);
        room.execute(new MuteLocalAudioTask(room, isMute));
    }

    /**
     * Arguments arrive positionally from JS. userId and isMute go to MuteRemoteAudioTask without
     * checks.
     */
    @JSMethod(uiThread = true)
    public void muteRemoteAudio(String userId, boolean isMute) {
        KaraokeRoomImpl room = (KaraokeRoomImpl) KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        room.execute(new MuteRemoteAudioTask(room, userId, isMute));
    }

    /**
     * A single flag for all remote users, forwarded without a callback.
     */
    @JSMethod(uiThread = true)
    public void muteAllRemoteAudio(boolean isMute) {
        KaraokeRoomImpl room = (KaraokeRoomImpl) KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        room.execute(new MuteAllRemoteAudioTask(room, isMute));
    }

    /**
     * Forwards the flag to SetSpeakerTask, and JS receives no result.
     */
    @JSMethod(uiThread = true)
    public void setSpeaker(boolean isSpeaker) {
        KaraokeRoomImpl room = (KaraokeRoomImpl) KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        room.execute(new SetSpeakerTask(room, isSpeaker));
    }

    /**
     * The volume is passed raw, with no clamping in this module.
     */
    @JSMethod(uiThread = true)
    public void setAudioPlayoutVolume(int volume) {
        KaraokeRoomImpl room = (KaraokeRoomImpl) KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        room.execute(new SetAudioPlayoutVolumeTask(room, volume));
    }

    /**
     * The volume is passed raw, with no clamping in this module, and no result is reported.
     */
    @JSMethod(uiThread = true)
    public void setAudioCaptureVolume(int volume) {
        KaraokeRoomImpl room = (KaraokeRoomImpl) KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        room.execute(new SetAudioCaptureVolumeTask(room, volume));
    }

    /**
     * Starts two tracks at once, the original at audio id 0 and the accompaniment at id 1. It
     * stores these ids on the room so that pause, resume and stop act on both.
     */
    @JSMethod(uiThread = true)
    public void startPlayMusic(JSONObject object, JSCallback callback) {
        int musicId = 0;
        if (object.containsKey("musicId")) {
            musicId = object.getIntValue("musicId");
        }
        String originalUrl = "";
        if (object.containsKey("originalUrl")) {
            originalUrl = object.getString("originalUrl");
        }
        String accompanyUrl = "";
        if (object.containsKey("accompanyUrl")) {
            accompanyUrl = object.getString("accompanyUrl");
        }

        KaraokeRoomImpl room = (KaraokeRoomImpl) KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        // Only the JS musicId is stored, as text. For example, musicId 12 gives currentMusicId
        // "12" while the audio ids stay 0 and 1, so the JS id never reaches the audio effect
        // manager. A missing musicId gives "0".
        room.currentMusicId = String.valueOf(musicId);
        room.originalMusicId = 0;
        room.accompanyMusicId = 1;
        // The playing flag is set before the tracks start, and a new observer is built on each
        // start. The observer is an inner-class instance of the room, hence the room.new syntax.
        room.setMusicPlaying(true);
        room.musicObserver = room.new MusicPlayObserver();
        // Original track and accompaniment play side by side, both published
        TXAudioEffectManager.AudioMusicParam originalParam = new TXAudioEffectManager.AudioMusicParam(room.originalMusicId, originalUrl);
        originalParam.publish = true;
        room.audioEffectManager.startPlayMusic(originalParam);
        room.audioEffectManager.setMusicObserver(room.originalMusicId, room.musicObserver);
        TXAudioEffectManager.AudioMusicParam accompanyParam = new TXAudioEffectManager.AudioMusicParam(room.accompanyMusicId, accompanyUrl);
        accompanyParam.publish = true;
        room.audioEffectManager.startPlayMusic(accompanyParam);
        room.audioEffectManager.setMusicObserver(room.accompanyMusicId, room.musicObserver);
        // The result carries only type, with no code or message, because none of the audio calls
        // above return a value that is checked.
        if (callback != null) {
            JSONObject result = new JSONObject();
            result.put("type", "startPlayMusic");
            callback.invoke(result);
        }
    }

    /**
     * Pauses both ids stored by startPlayMusic. The options object is not read, and the callback
     * carries only type.
     */
    @JSMethod(uiThread = true)
    public void pausePlayMusic(JSONObject object, JSCallback callback) {
        KaraokeRoomImpl room = (KaraokeRoomImpl) KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        room.audioEffectManager.pausePlayMusic(room.originalMusicId);
        room.audioEffectManager.pausePlayMusic(room.accompanyMusicId);
        if (callback != null) {
            JSONObject result = new JSONObject();
            result.put("type", "pausePlayMusic");
            callback.invoke(result);
        }
    }

    /**
     * Resumes both stored ids, in the same order as pausePlayMusic pauses them, and reports only
     * type.
     */
    @JSMethod(uiThread = true)
    public void resumePlayMusic(JSONObject object, JSCallback callback) {
        KaraokeRoomImpl room = (KaraokeRoomImpl) KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        room.audioEffectManager.resumePlayMusic(room.originalMusicId);
        room.audioEffectManager.resumePlayMusic(room.accompanyMusicId);
        if (callback != null) {
            JSONObject result = new JSONObject();
            result.put("type", "resumePlayMusic");
            callback.invoke(result);
        }
    }

    /**
     * Clears the playing flag, stops both tracks, then posts StopPlayMusicTask. The task goes
     * through post rather than execute, and it runs after the two stop calls have been issued.
     */
    @JSMethod(uiThread = true)
    public void stopPlayMusic(JSONObject object, JSCallback callback) {
        KaraokeRoomImpl room = (KaraokeRoomImpl) KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        room.setMusicPlaying(false);
        room.audioEffectManager.stopPlayMusic(room.originalMusicId);
        room.audioEffectManager.stopPlayMusic(room.accompanyMusicId);
        room.post(new StopPlayMusicTask(room));
        if (callback != null) {
            JSONObject result = new JSONObject();
            result.put("type", "stopPlayMusic");
            callback.invoke(result);
        }
    }

    /**
     * Runs StartMicrophoneTask with no arguments and no callback.
     */
    @JSMethod(uiThread = true)
    public void startMicrophone() {
        KaraokeRoomImpl room = (KaraokeRoomImpl) KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        room.execute(new StartMicrophoneTask(room));
    }

    /**
     * Runs StopMicrophoneTask with no arguments and no callback.
     */
    @JSMethod(uiThread = true)
    public void stopMicrophone() {
        KaraokeRoomImpl room = (KaraokeRoomImpl) KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        room.execute(new StopMicrophoneTask(room));
    }

    /**
     * Builds the invite payload itself and sends it through the signaling manager instead of
     * running a task. cmd, userId and content default to "".
     */
    @JSMethod(uiThread = true)
    public void sendInvitation(JSONObject object, JSCallback callback) {
        String cmd = "";
        if (object.containsKey("cmd")) {
            cmd = object.getString("cmd");
        }
        String userId = "";
        if (object.containsKey("userId")) {
            userId = object.getString("userId");
        }
        String content = "";
        if (object.containsKey("content")) {
            content = object.getString("content");
        }
        KaraokeRoom room = KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        // This invite's own id, set once invite returns it
        final String[] callId = {""};
        // callId is a one-element array because an anonymous class can only capture effectively
        // final locals. The id is written after this callback object has been built.
        ResultCallback resultCallback =  new ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                JSONObject result = new JSONObject();
                result.put("message", message);
                result.put("code", code);
                // Adds inviteId only after callId[0] has been replaced by the id that invite
                // returned. While it still holds its initial value, the key is left out.
                if (callId[0] != "") {
                    result.put("inviteId", callId[0]);
                }
                result.put("type", "sendInvitation");
                if (callback != null) {
                    callback.invoke(result);
                }
            }
        };
        KaraokeRoomImpl roomImpl = (KaraokeRoomImpl) room;
        TXCLog.i("TRTCKaraokeRoomImpl", "sendInvitation to " + userId + " cmd:" + cmd + " content:" + content);
        RoomService roomService = RoomService.getInstance();
        // The JS result callback is wrapped twice: in SendInvitationCallback together with the
        // room, and then in SignalingCallback together with the room service. The signaling invite
        // receives the outer wrapper.
        SendInvitationCallback invitationCallback = new SendInvitationCallback(roomImpl, resultCallback);
        int roomId;
        // roomService.roomId is text. "1234" becomes 1234, while a non-numeric or null value such
        // as "abc" makes parseInt throw, is logged, and is sent as room 0.
        try {
            roomId = Integer.parseInt(roomService.roomId);
        } catch (Exception e) {
            TXCLog.e("TXRoomService", "room is not right: " + roomService.roomId);
            roomId = 0;
        }
        // The invite info comes prefilled from RoomService, and only the extra's cmd, content and
        // roomId are set here.
        InviteInfo inviteInfo = roomService.createInviteInfo();
        InviteInfo.InviteExtra extra = inviteInfo.data;
        extra.cmd = cmd;
        extra.content = content;
        extra.roomId = roomId;
        // Gson serializes the whole InviteInfo, including whatever createInviteInfo filled in, and
        // that JSON is the invite's payload.
        String json = new Gson().toJson(inviteInfo);
        TXCLog.i("TXRoomService", "send " + userId + " json:" + json);
        // The third argument limits delivery to online users, and no offline push info is given.
        // The returned invite id becomes the id reported by this invite's result.
        callId[0] = V2TIMManager.getSignalingManager()
                .invite(userId, json, true, null, 0,
                new SignalingCallback(roomService, invitationCallback));
    }

    /**
     * inviteId comes from the options and is "" when absent.
     */
    @JSMethod(uiThread = true)
    public void cancelInvitation(JSONObject object, JSCallback callback) {
        // sendInvitation reports an inviteId in its result, and JS can pass it back here. The
        // value reaches CancelInvitationTask as given.
        String inviteId = "";
        if (object.containsKey("inviteId")) {
            inviteId = object.getString("inviteId");
        }
        KaraokeRoom room = KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        ResultCallback resultCallback =  new ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                JSONObject result = new JSONObject();
                result.put("message", message);
                result.put("code", code);
                result.put("type", "cancelInvitation");
                if (callback != null) {
                    callback.invoke(result);
                }
            }
        };
        KaraokeRoomImpl roomImpl = (KaraokeRoomImpl) room;
        // Runs the task through the room's execute, unlike sendInvitation, and reports type
        // "cancelInvitation".
        roomImpl.execute(new CancelInvitationTask(roomImpl, inviteId, resultCallback));
    }

    /**
     * Accepts an incoming invite by id through AcceptInvitationTask and reports type
     * "acceptInvitation".
     */
    @JSMethod(uiThread = true)
    public void acceptInvitation(JSONObject object, JSCallback callback) {
        // inviteId comes from the options and is "" when absent.
        String inviteId = "";
        if (object.containsKey("inviteId")) {
            inviteId = object.getString("inviteId");
        }
        KaraokeRoom room = KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        ResultCallback resultCallback =  new ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                JSONObject result = new JSONObject();
                result.put("message", message);
                result.put("code", code);
                result.put("type", "acceptInvitation");
                if (callback != null) {
                    callback.invoke(result);
                }
            }
        };
        KaraokeRoomImpl roomImpl = (KaraokeRoomImpl) room;
        // The id is forwarded unchecked, so an empty id from a missing key still reaches the task.
        roomImpl.execute(new AcceptInvitationTask(roomImpl, inviteId, resultCallback));
    }

    /**
     * Rejects an incoming invite by id through RejectInvitationTask and reports type
     * "rejectInvitation".
     */
    @JSMethod(uiThread = true)
    public void rejectInvitation(JSONObject object, JSCallback callback) {
        // inviteId comes from the options and is "" when absent.
        String inviteId = "";
        if (object.containsKey("inviteId")) {
            inviteId = object.getString("inviteId");
        }
        KaraokeRoom room = KaraokeRoom.getInstance(mWXSDKInstance.getContext());
        ResultCallback resultCallback =  new ResultCallback() {
            @Override
            public void onResult(int code, String message) {
                JSONObject result = new JSONObject();
                result.put("message", message);
                result.put("code", code);
                result.put("type", "rejectInvitation");
                if (callback != null) {
                    callback.invoke(result);
                }
            }
        };
        KaraokeRoomImpl roomImpl = (KaraokeRoomImpl) room;
        // The id is forwarded unchecked, so an empty id from a missing key still reaches the task.
        roomImpl.execute(new RejectInvitationTask(roomImpl, inviteId, resultCallback));
    }

    /**
     * This is the Weex module lifecycle hook. Its body is empty, so disposing the page leaves the
     * room instance alive, and only destroy(callback) tears it down.
     */
    @Override
    public void destroy() {}
}
