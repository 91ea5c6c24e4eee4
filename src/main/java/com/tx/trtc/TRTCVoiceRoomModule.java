/*
 * Exposes a voice-room SDK to Weex JavaScript. Each JS-callable method reads its arguments from a
 * fastjson JSONObject, using a default for any absent key, looks up the room through
 * VoiceRoom.sharedInstance and posts a matching task object to it. Replies reach JS later, not as
 * return values: an ActionCallback, RoomInfoCallback or UserListCallback packs the SDK's code and
 * description, plus a "type" naming the method, into a JSONObject for the JSCallback. The mute,
 * volume, quality, speaker and microphone methods take no JSCallback and report nothing.
 * sendInvitation alone skips posting and calls the IM signaling manager directly, while destroy
 * tears down the static VoiceRoomImpl.instance under a class lock.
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
import com.tencent.liteav.basic.log.TXCLog;

import java.util.ArrayList;
import java.util.List;

import karaoke.trtc.sdk.KaraokeUtil;
import voiceroom.sdk.core.room.VoiceRoom;
import voiceroom.sdk.core.room.api.ActionCallback;
import voiceroom.sdk.core.room.api.RoomInfoCallback;
import voiceroom.sdk.core.room.api.RoomParam;
import voiceroom.sdk.core.room.api.UserInfo;
import voiceroom.sdk.core.room.api.UserListCallback;
import voiceroom.sdk.core.room.api.impl.AcceptInvitationTask;
import voiceroom.sdk.core.room.api.impl.CancelInvitationTask;
import voiceroom.sdk.core.room.api.impl.CloseSeatTask;
import voiceroom.sdk.core.room.api.impl.CreateRoomTask;
import voiceroom.sdk.core.room.api.impl.DestroyRoomTask;
import voiceroom.sdk.core.room.api.impl.EnterRoomTask;
import voiceroom.sdk.core.room.api.impl.EnterSeatTask;
import voiceroom.sdk.core.room.api.impl.ExitRoomTask;
import voiceroom.sdk.core.room.api.impl.GetRoomInfoListTask;
import voiceroom.sdk.core.room.api.impl.GetUserInfoListTask;
import voiceroom.sdk.core.room.api.impl.KickSeatTask;
import voiceroom.sdk.core.room.api.impl.LeaveSeatTask;
import voiceroom.sdk.core.room.api.impl.LoginTask;
import voiceroom.sdk.core.room.api.impl.LogoutTask;
import voiceroom.sdk.core.room.api.impl.MuteAllRemoteAudioTask;
import voiceroom.sdk.core.room.api.impl.MuteLocalAudioTask;
import voiceroom.sdk.core.room.api.impl.MuteRemoteAudioTask;
import voiceroom.sdk.core.room.api.impl.MuteSeatTask;
import voiceroom.sdk.core.room.api.impl.PickSeatTask;
import voiceroom.sdk.core.room.api.impl.RejectInvitationTask;
import voiceroom.sdk.core.room.api.impl.SendInvitationCallback;
import voiceroom.sdk.core.room.api.impl.SendRoomCustomMsgTask;
import voiceroom.sdk.core.room.api.impl.SendRoomTextMsgTask;
import voiceroom.sdk.core.room.api.impl.SetAudioCaptureVolumeTask;
import voiceroom.sdk.core.room.api.impl.SetAudioPlayoutVolumeTask;
import voiceroom.sdk.core.room.api.impl.SetAudioQualityTask;
import voiceroom.sdk.core.room.api.impl.SetSelfProfileTask;
import voiceroom.sdk.core.room.api.impl.SetSpeakerTask;
import voiceroom.sdk.core.room.api.impl.StartMicrophoneTask;
import voiceroom.sdk.core.room.api.impl.StopMicrophoneTask;
import voiceroom.sdk.core.room.api.impl.VoiceRoomImpl;
import voiceroom.sdk.core.room.api.impl.bean.InvitationData;
import voiceroom.sdk.core.room.api.impl.im.signaling.InviteCallback;
import voiceroom.sdk.core.room.api.impl.im.signaling.RoomService;

/**
 * The module has no fields. Every call fetches the room again from VoiceRoom.sharedInstance with
 * the Weex instance's context and casts it to VoiceRoomImpl. That cast requires sharedInstance to
 * return a VoiceRoomImpl, because post and delegate are reached only through that type.
 */
public class TRTCVoiceRoomModule extends WXSDKEngine.DestroyableModule {
    /**
     * uiThread = true makes Weex run this method on the Android main thread. The task runs
     * wherever VoiceRoomImpl.post sends it, so cb is called later. options must be non-null, since
     * containsKey is called on it. An absent inviteId leaves the empty string, which is still
     * posted.
     */
    @JSMethod(uiThread = true)
    public void acceptInvitation(JSONObject options, final JSCallback cb) {
        String identifier = "";
        if(options.containsKey("inviteId")){
            identifier = options.getString("inviteId");
        }
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        // This is the reply shape shared by the action methods. message holds the SDK description,
        // code its result code, and type a fixed method name, so one JS handler can tell replies
        // apart. cb may be null, and then the result is dropped silently.
        ActionCallback codeCallBack=new ActionCallback() {
            @Override
            public void onResult(int code, String desc) {
                JSONObject object = new JSONObject();
                object.put("message",desc);
                object.put("code",code);
                object.put("type","acceptInvitation");
                if (cb != null) {
                    cb.invoke(object);
                }
            }
        };
        VoiceRoomImpl roomManager= (VoiceRoomImpl) roomService;
        roomManager.post(new AcceptInvitationTask(roomManager, identifier,codeCallBack));
    }

    /**
     * Stores the JS delegate on the room object and replaces any earlier one, so only one delegate
     * is held at a time. The acknowledgement is sent at once, with code 0 and no message, without
     * asking the SDK anything.
     */
    @JSMethod(uiThread = true)
    public void addDelegate(JSCallback delegate, JSCallback callback) {
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        VoiceRoomImpl roomManager= (VoiceRoomImpl) roomService;

        roomManager.delegate=delegate;
        if (callback != null) {
            JSONObject object = new JSONObject();
            object.put("type","addDelegate");
            object.put("code",0);
            callback.invoke(object);
        }
    }

    /**
     * Reads its argument as acceptInvitation does and reports back the same way, but posts a
     * CancelInvitationTask for the given inviteId.
     */
    @JSMethod(uiThread = true)
    public void cancelInvitation(JSONObject options, final JSCallback cb) {
        String identifier = "";
        if(options.containsKey("inviteId")){
            identifier = options.getString("inviteId");
        }
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());

        ActionCallback codeCallBack=new ActionCallback() {
            @Override
            public void onResult(int code, String desc) {
                JSONObject object = new JSONObject();
                object.put("message",desc);
                object.put("code",code);
                object.put("type","cancelInvitation");
                if (cb != null) {
                    cb.invoke(object);
                }
            }
        };
        VoiceRoomImpl roomManager= (VoiceRoomImpl) roomService;
        roomManager.post(new CancelInvitationTask(roomManager, identifier,codeCallBack));
    }

    /**
     * When absent, seatIndex defaults to -1 and isClose to false. getInteger and getBoolean return
     * boxed values that are unboxed here. So a key that is present with a JSON null throws
     * NullPointerException instead of falling back to the default.
     */
    @JSMethod(uiThread = true)
    public void closeSeat(JSONObject options,final JSCallback cb) {
        int index = -1;
        if (options.containsKey("seatIndex")) {
            index = options.getInteger("seatIndex");
        }
        boolean isClose = false;
        if (options.containsKey("isClose")) {
            isClose = options.getBoolean("isClose");
        }
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        ActionCallback codeCallBack=new ActionCallback() {
            @Override
            public void onResult(int code, String desc) {
                JSONObject object = new JSONObject();
                object.put("message",desc);
                object.put("code",code);
                object.put("type","closeSeat");
                if (cb != null) {
                    cb.invoke(object);
                }
            }
        };
        VoiceRoomImpl roomManager= (VoiceRoomImpl) roomService;
        roomManager.post(new CloseSeatTask(roomManager, index, isClose, codeCallBack));
    }

    /**
     * Unlike the seat methods, this reads numbers with getIntValue, which returns a primitive, so
     * a null value gives 0 and not an exception. For example, {roomId: 1234, roomName: "Chat",
     * seatCount: 8} posts roomId 1234 on its own, plus a RoomParam holding "Chat", coverUrl "",
     * needRequest false and seatCount 8.
     */
    @JSMethod(uiThread = true)
    public void createRoom(JSONObject options, final JSCallback callback) {
        int roomId = 0;
        if(options.containsKey("roomId")){
            roomId = options.getIntValue("roomId");
        }
        int seatCount = 0;
        if(options.containsKey("seatCount")){
            seatCount = options.getIntValue("seatCount");
        }
        String roomName = "";
        if(options.containsKey("roomName")){
            roomName = options.getString("roomName");
        }
        String coverUrl = "";
        if(options.containsKey("coverUrl")){
            coverUrl = options.getString("coverUrl");
        }
        boolean needRequest = false;
        if(options.containsKey("needRequest")){
            needRequest = options.getBoolean("needRequest");
        }
        // roomId is not copied into RoomParam. CreateRoomTask receives it as a separate argument.
        RoomParam roomParam=new RoomParam();
        roomParam.roomName = roomName;
        roomParam.coverUrl = coverUrl;
        roomParam.needRequest = needRequest;
        roomParam.seatCount = seatCount;
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        ActionCallback codeCallBack=new ActionCallback() {
            @Override
            public void onResult(int code, String desc) {
                JSONObject object = new JSONObject();
                object.put("message", desc);
                object.put("code", code);
                object.put("type", "createRoom");
                if (callback != null) {
                    callback.invoke(object);
                }
            }
        };
        VoiceRoomImpl manager = (VoiceRoomImpl) roomService;
        manager.post(new CreateRoomTask(manager, roomId, roomParam, codeCallBack));
    }

    /**
     * Destroys and clears the static VoiceRoomImpl.instance under a lock on its class. The JS
     * callback always gets code 0, whether or not an instance existed.
     */
    @JSMethod(uiThread = true)
    public void destroy(JSCallback callback) {
        // Locking on VoiceRoomImpl.class turns the null check, destroy and clearing into one step
        // for any code that locks the same class. So two concurrent destroy calls cannot both call
        // destroy on the same instance.
        synchronized(VoiceRoomImpl.class){
            if(VoiceRoomImpl.instance!=null){
                RoomService.getInstance();
                VoiceRoomImpl.instance.destroy();
                // The static field is cleared inside the lock, so a second call finds null and
                // goes straight to the code-0 reply.
                VoiceRoomImpl.instance= null;
            }
        }
        if (callback != null) {
            JSONObject object = new JSONObject();
            object.put("type", "destroy");
            object.put("code", 0);
            callback.invoke(object);
        }
    }

    /**
     * Takes no arguments and acts on whatever room the room object holds now. The result comes
     * back through cb with type "destroyRoom".
     */
    @JSMethod(uiThread = true)
    public void destroyRoom(final JSCallback cb) {
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        ActionCallback codeCallBack=new ActionCallback() {
            @Override
            public void onResult(int code, String desc) {
                JSONObject object = new JSONObject();
                object.put("message",desc);
                object.put("code",code);
                object.put("type","destroyRoom");
                if (cb != null) {
                    cb.invoke(object);
                }
            }
        };
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        manager.post(new DestroyRoomTask(manager, codeCallBack));
    }

    /**
     * roomId is read with getIntValue, so an absent key and a null value both give 0. That 0 is
     * posted unchanged to EnterRoomTask.
     */
    @JSMethod(uiThread = true)
    public void enterRoom(JSONObject options, final JSCallback cb) {
        int roomId = 0;
        if(options.containsKey("roomId")){
            roomId = options.getIntValue("roomId");
        }
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        ActionCallback codeCallBack=new ActionCallback() {
            @Override
            public void onResult(int code, String desc) {
                JSONObject object = new JSONObject();
                object.put("message",desc);
                object.put("code",code);
                object.put("type","enterRoom");
                if (cb != null) {
                    cb.invoke(object);
                }
            }
        };
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        manager.post(new EnterRoomTask(manager, roomId, codeCallBack));
    }

    /**
     * A missing seatIndex leaves -1, which is passed to EnterSeatTask as it is. Nothing here
     * checks the index against the room's seat count. A present but null seatIndex fails when it
     * is unboxed.
     */
    @JSMethod(uiThread = true)
    public void enterSeat(JSONObject options,final JSCallback cb) {
        int index = -1;
        if (options.containsKey("seatIndex")) {
            index = options.getInteger("seatIndex");
        }
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        ActionCallback codeCallBack=new ActionCallback() {
            @Override
            public void onResult(int code, String desc) {
                JSONObject object = new JSONObject();
                object.put("message",desc);
                object.put("code",code);
                object.put("type","enterSeat");
                if (cb != null) {
                    cb.invoke(object);
                }
            }
        };
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        manager.post(new EnterSeatTask(manager, index, codeCallBack));
    }

    /**
     * Like destroyRoom and leaveSeat, this sends no arguments apart from the callback. It relies
     * only on the room object's current state.
     */
    @JSMethod(uiThread = true)
    public void exitRoom(final JSCallback cb) {
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        ActionCallback codeCallBack=new ActionCallback() {
            @Override
            public void onResult(int code, String desc) {
                JSONObject object = new JSONObject();
                object.put("message",desc);
                object.put("code",code);
                object.put("type","exitRoom");
                if (cb != null) {
                    cb.invoke(object);
                }
            }
        };
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        manager.post(new ExitRoomTask(manager, codeCallBack));
    }

    /**
     * Entries of roomIdList are copied into a raw ArrayList without conversion, so each keeps the
     * type fastjson gave it. For example, [1001, 1002] gives a two-element list of Integer values,
     * and ["a"] a list holding one String. An absent key leaves an empty JSONArray, so an empty
     * list is posted.
     */
    @JSMethod(uiThread = true)
    public void getRoomInfoList(JSONObject options, final JSCallback cb) {
        JSONArray array=new JSONArray();
        if(options.containsKey("roomIdList")){
            array=options.getJSONArray("roomIdList");
        }
        ArrayList roomIds = new ArrayList<>();
        for (Object roomId : array) {
            roomIds.add(roomId);
        }
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        RoomInfoCallback codeCallBack=new RoomInfoCallback() {
            @Override
            public void onResult(int code, String desc, List<RoomParam> dataList) {
                JSONObject object = new JSONObject();
                object.put("message", desc);
                object.put("code", code);
                ArrayList<JSONObject> objects=new ArrayList<JSONObject>();
                for(RoomParam item:dataList){
                    JSONObject json=new JSONObject();
                    json.put("roomId",item.roomId);
                    json.put("roomName",item.roomName);
                    json.put("coverUrl",item.coverUrl);
                    json.put("ownerId",item.ownerId);
                    json.put("memberCount",item.memberCount);
                    json.put("seatCount",item.seatCount);
                    json.put("needRequest",item.needRequest);
                    objects.add(json);
                }
                object.put("roomInfos", objects);
                object.put("type", "getRoomInfoList");
                if (cb != null) {
                    cb.invoke(object);
                }
            }
        };
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        manager.post(new GetRoomInfoListTask(manager, roomIds, codeCallBack));
    }

    /**
     * Handles userIdList the same way getRoomInfoList handles room ids: elements are copied raw,
     * and an absent key gives an empty list.
     */
    @JSMethod(uiThread = true)
    public void getUserInfoList(JSONObject options, final JSCallback cb) {
        JSONArray array=new JSONArray();
        if(options.containsKey("userIdList")){
            array=options.getJSONArray("userIdList");
        }
        ArrayList userIds = new ArrayList<>();
        for (Object userId : array) {
            userIds.add(userId);
        }
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        UserListCallback codeCallBack=new UserListCallback() {
            @Override
            public void onResult(int code, String desc, List<UserInfo> dataList) {
                JSONObject object = new JSONObject();
                object.put("message", desc);
                object.put("code", code);
                ArrayList<JSONObject> objects=new ArrayList<JSONObject>();
                for(UserInfo item:dataList){
                    JSONObject json=new JSONObject();
                    // Each field is written only when it is non-null, so JS sees a missing key
                    // rather than null. A user with only an id comes out as {userId}, and a user
                    // with all three fields null comes out as an empty object that still takes a
                    // place in userInfos.
                    if(item.userId!=null)
                        json.put("userId",item.userId);
                    if(item.userAvatar!=null)
                        json.put("userAvatar",item.userAvatar);
                    if(item.userName!=null)
                        json.put("userName",item.userName);
                    objects.add(json);
                }
                object.put("userInfos", objects);
                object.put("type", "getUserInfoList");
                if (cb != null) {
                    cb.invoke(object);
                }
            }
        };
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        manager.post(new GetUserInfoListTask(manager, userIds, codeCallBack));
    }

    /**
     * Only the seat index is forwarded, with -1 when it is absent. No user id is sent from here.
     */
    @JSMethod(uiThread = true)
    public void kickSeat(JSONObject options,final JSCallback cb) {
        int index = -1;
        if (options.containsKey("seatIndex")) {
            index = options.getInteger("seatIndex");
        }
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        ActionCallback codeCallBack=new ActionCallback() {
            @Override
            public void onResult(int code, String desc) {
                JSONObject object = new JSONObject();
                object.put("message", desc);
                object.put("code", code);
                object.put("type", "kickSeat");
                if (cb != null) {
                    cb.invoke(object);
                }
            }
        };
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        manager.post(new KickSeatTask(manager, index, codeCallBack));
    }

    @JSMethod(uiThread = true)
    public void leaveSeat(final JSCallback cb) {
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        ActionCallback codeCallBack=new ActionCallback() {
            @Override
            public void onResult(int code, String desc) {
                JSONObject object = new JSONObject();
                object.put("message", desc);
                object.put("code", code);
                object.put("type", "leaveSeat");
                if (cb != null) {
                    cb.invoke(object);
                }
            }
        };
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        manager.post(new LeaveSeatTask(manager, codeCallBack));
    }

    /**
     * All four keys are optional. userId and sdkAppKey default to "" and sdkAppId to 0. The single
     * sdkAppId value feeds both KaraokeUtil.genUserSig and LoginTask.
     */
    @JSMethod(uiThread = true)
    public void login(JSONObject options, final JSCallback cb) {
        String userId="";
        if(options.containsKey("userId")){
            userId=options.getString("userId");
        }
        // userSig can still become null if the key is present with a JSON null value. The check
        // below covers that case as well as the empty default.
        String userSig="";
        if(options.containsKey("userSig")){
            userSig=options.getString("userSig");
        }
        int sdkAppId = 0;
        if(options.containsKey("sdkAppId")){
            sdkAppId=options.getIntValue("sdkAppId");
        }
        String sdkAppKey="";
        if(options.containsKey("sdkAppKey")){
            sdkAppKey=options.getString("sdkAppKey");
        }
        // Without a given userSig, one is generated from the app id and key
        if(userSig==null||userSig.isEmpty()){
            userSig= KaraokeUtil.genUserSig(userId,sdkAppId,sdkAppKey);
        }
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        ActionCallback codeCallBack=new ActionCallback() {
            @Override
            public void onResult(int code, String desc) {
                JSONObject object = new JSONObject();
                object.put("message", desc);
                object.put("code", code);
                object.put("type", "login");
                if (cb != null) {
                    cb.invoke(object);
                }
            }
        };
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        manager.post(new LoginTask(manager, sdkAppId, userId, userSig, codeCallBack));
    }

    /**
     * Posts LogoutTask with only the callback. The reply carries type "logout" with the SDK's code
     * and message.
     */
    @JSMethod(uiThread = true)
    public void logout(final JSCallback cb) {
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        ActionCallback codeCallBack=new ActionCallback() {
            @Override
            public void onResult(int code, String desc) {
                JSONObject object = new JSONObject();
                object.put("message", desc);
                object.put("code", code);
                object.put("type", "logout");
                if (cb != null) {
                    cb.invoke(object);
                }
            }
        };
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        manager.post(new LogoutTask(manager, codeCallBack));
    }

    /**
     * Fire-and-forget: there is no JSCallback, so JS learns nothing of success or failure. isMute
     * comes straight from the JS argument.
     */
    @JSMethod(uiThread = true)
    public void muteAllRemoteAudio(boolean isMute) {
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        manager.post(new MuteAllRemoteAudioTask(manager, isMute));
    }

    /**
     * Also fire-and-forget, for the local microphone stream. The task gets only the flag.
     */
    @JSMethod(uiThread = true)
    public void muteLocalAudio(boolean isMute) {
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        manager.post(new MuteLocalAudioTask(manager, isMute));
    }

    /**
     * userId is forwarded without checks, so a null or empty id from JS reaches
     * MuteRemoteAudioTask as it is.
     */
    @JSMethod(uiThread = true)
    public void muteRemoteAudio(String userId, boolean isMute) {
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        manager.post(new MuteRemoteAudioTask(manager, userId, isMute));
    }

    /**
     * Uses the same defaults as closeSeat: seatIndex -1 and isMute false. A present null value for
     * either key throws when it is unboxed.
     */
    @JSMethod(uiThread = true)
    public void muteSeat(JSONObject options, final JSCallback cb) {
        int seatIndex=-1;
        if(options.containsKey("seatIndex")){
            seatIndex=options.getInteger("seatIndex");
        }
        boolean isMute=false;
        if(options.containsKey("isMute")){
            isMute=options.getBoolean("isMute");
        }

        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        ActionCallback codeCallBack=new ActionCallback() {
            @Override
            public void onResult(int code, String desc) {
                JSONObject object = new JSONObject();
                object.put("message", desc);
                object.put("code", code);
                object.put("type", "muteSeat");
                if (cb != null) {
                    cb.invoke(object);
                }
            }
        };
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        manager.post(new MuteSeatTask(manager, seatIndex, isMute, codeCallBack));
    }

    /**
     * seatIndex defaults to -1 and userId to "". Both are posted together to PickSeatTask, so an
     * absent userId still sends a pick request with an empty id.
     */
    @JSMethod(uiThread = true)
    public void pickSeat(JSONObject options,final JSCallback cb) {
        int seatIndex = -1;
        if (options.containsKey("seatIndex")) {
            seatIndex = options.getInteger("seatIndex");
        }
        String userId = "";
        if (options.containsKey("userId")) {
            userId = options.getString("userId");
        }
        VoiceRoom roomService = VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        ActionCallback codeCallBack=new ActionCallback() {
            @Override
            public void onResult(int code, String desc) {
                JSONObject object = new JSONObject();
                object.put("message", desc);
                object.put("code", code);
                object.put("type", "pickSeat");
                if (cb != null) {
                    cb.invoke(object);
                }
            }
        };
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        manager.post(new PickSeatTask(manager, seatIndex, userId, codeCallBack));
    }

    /**
     * Mirrors acceptInvitation and cancelInvitation. The only difference is the posted
     * RejectInvitationTask and the reply type.
     */
    @JSMethod(uiThread = true)
    public void rejectInvitation(JSONObject options, final JSCallback cb) {
        String identifier = "";
        if(options.containsKey("inviteId")){
            identifier = options.getString("inviteId");
        }
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());

        ActionCallback codeCallBack=new ActionCallback() {
            @Override
            public void onResult(int code, String desc) {
                JSONObject object = new JSONObject();
                object.put("message",desc);
                object.put("code",code);
                object.put("type","rejectInvitation");
                if (cb != null) {
                    cb.invoke(object);
                }
            }
        };
        VoiceRoomImpl roomManager= (VoiceRoomImpl) roomService;
        roomManager.post(new RejectInvitationTask(roomManager, identifier,codeCallBack));
    }

    /**
     * Clears whatever delegate addDelegate stored. It acknowledges with code 0 even when no
     * delegate was set.
     */
    @JSMethod(uiThread = true)
    public void removeDelegate(JSCallback callback) {
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());

        VoiceRoomImpl roomManager= (VoiceRoomImpl) roomService;
        roomManager.delegate=null;
        if (callback != null) {
            JSONObject object = new JSONObject();
            object.put("type", "removeDelegate");
            object.put("code", 0);
            callback.invoke(object);
        }
    }

    /**
     * cmd, userId and content each default to "". Unlike the other actions, the invite is built
     * and sent here on the calling thread rather than posted as a task.
     */
    @JSMethod(uiThread = true)
    public void sendInvitation(JSONObject options,final JSCallback cb) {
        String cmd = "";
        if (options.containsKey("cmd")) {
            cmd = options.getString("cmd");
        }
        String userId = "";
        if (options.containsKey("userId")) {
            userId = options.getString("userId");
        }
        String content = "";
        if (options.containsKey("content")) {
            content = options.getString("content");
        }
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        // This invite's own id, set once invite returns it
        final String[] callId = {""};
        // inviteId is added to the reply only after callId[0] has been replaced by the id that
        // invite returned.
        ActionCallback codeCallBack=new ActionCallback() {
            @Override
            public void onResult(int code, String desc) {
                JSONObject object = new JSONObject();
                object.put("message", desc);
                object.put("code", code);

                if(callId[0]!=""){
                    object.put("inviteId", callId[0]);
                }
                object.put("type", "sendInvitation");
                if (cb != null) {
                    cb.invoke(object);
                }
            }
        };
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        // The log line includes the full content string, as does the JSON logged below.
        TXCLog.i(VoiceRoomImpl.TAG, "sendInvitation to " + userId + " cmd:" + cmd + " content:" + content);
        RoomService service = RoomService.getInstance();
        // codeCallBack reaches the SDK only inside these wrappers: SendInvitationCallback with
        // manager, which InviteCallback then wraps together with service.
        SendInvitationCallback resultCallback = new SendInvitationCallback(manager, codeCallBack);
        // The payload's roomId is whatever RoomService currently holds. It is not taken from the
        // JS options.
        String roomId = service.roomId;
        // Gson turns the InvitationData into the JSON string sent as the invite's data. cmd and
        // content come from JS, and roomId comes from RoomService.
        Gson gson = new Gson();
        InvitationData data = new InvitationData();
        data.roomId = roomId;
        data.cmd = cmd;
        data.content = content;
        String json = gson.toJson(data, InvitationData.class);
        TXCLog.i("TXRoomService", "send " + userId + " json:" + json);
        // The invite id is kept so that the callback can report it
        callId[0] = V2TIMManager.getSignalingManager()
                .invite(userId, json, false, null, 0,
                new InviteCallback(service, resultCallback));
    }

    /**
     * cmd and msg default to "", so a call with no keys still posts a custom message whose cmd and
     * body are both empty.
     */
    @JSMethod(uiThread = true)
    public void sendRoomCustomMsg(JSONObject options,final JSCallback cb) {
        String cmd = "";
        if (options.containsKey("cmd")) {
            cmd = options.getString("cmd");
        }
        String msg = "";
        if (options.containsKey("msg")) {
            msg = options.getString("msg");
        }
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        ActionCallback codeCallBack=new ActionCallback() {
            @Override
            public void onResult(int code, String desc) {
                JSONObject object = new JSONObject();
                object.put("message", desc);
                object.put("code", code);
                object.put("type", "sendRoomCustomMsg");
                if (cb != null) {
                    cb.invoke(object);
                }
            }
        };
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        manager.post(new SendRoomCustomMsgTask(manager, cmd, msg, codeCallBack));
    }

    /**
     * An absent msg sends an empty text message. No length or content check is made here.
     */
    @JSMethod(uiThread = true)
    public void sendRoomTextMsg(JSONObject options,final JSCallback cb) {
        String msg = "";
        if (options.containsKey("msg")) {
            msg = options.getString("msg");
        }
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        ActionCallback codeCallBack=new ActionCallback() {
            @Override
            public void onResult(int code, String desc) {
                JSONObject object = new JSONObject();
                object.put("message", desc);
                object.put("code", code);
                object.put("type", "sendRoomTextMsg");
                if (cb != null) {
                    cb.invoke(object);
                }
            }
        };
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        manager.post(new SendRoomTextMsgTask(manager, msg, codeCallBack));
    }

    /**
     * volume is passed to the task without clamping. The JS caller alone decides its range.
     */
    @JSMethod(uiThread = true)
    public void setAudioCaptureVolume(int volume) {
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        manager.post(new SetAudioCaptureVolumeTask(manager, volume));
    }

    /**
     * Passed through unchanged, like the capture volume. There is no reply.
     */
    @JSMethod(uiThread = true)
    public void setAudioPlayoutVolume(int volume) {
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        manager.post(new SetAudioPlayoutVolumeTask(manager, volume));
    }

    /**
     * quality is forwarded as a raw int. Its meaning is up to SetAudioQualityTask.
     */
    @JSMethod(uiThread = true)
    public void setAudioQuality(int quality) {
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        manager.post(new SetAudioQualityTask(manager, quality));
    }


    /**
     * A second JS name for the same operation. It posts the same SetAudioQualityTask as
     * setAudioQuality, so the two names behave the same.
     */
    @JSMethod(uiThread = true)
    public void setAuidoQuality(int quality) {
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        manager.post(new SetAudioQualityTask(manager, quality));
    }

    @JSMethod(uiThread = true)
    public void setSelfProfile(JSONObject options,final JSCallback cb) {
        String userName = "";
        if (options.containsKey("userName")) {
            userName = options.getString("userName");
        }
        String avatarURL = "";
        if (options.containsKey("userAvatar")) {
            avatarURL = options.getString("userAvatar");
        }
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        ActionCallback codeCallBack=new ActionCallback() {
            @Override
            public void onResult(int code, String desc) {
                JSONObject object = new JSONObject();
                object.put("message",desc);
                object.put("code",code);
                object.put("type","setSelfProfile");
                if (cb != null) {
                    cb.invoke(object);
                }
            }
        };
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        manager.post(new SetSelfProfileTask(manager, userName, avatarURL, codeCallBack));
    }

    /**
     * The boolean is forwarded unchanged to SetSpeakerTask, and nothing is reported back.
     */
    @JSMethod(uiThread = true)
    public void setSpeaker(boolean useSpeaker) {
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        manager.post(new SetSpeakerTask(manager, useSpeaker));
    }

    /**
     * Takes no arguments and gives no reply. It only queues StartMicrophoneTask on the room
     * object.
     */
    @JSMethod(uiThread = true)
    public void startMicrophone() {
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        manager.post(new StartMicrophoneTask(manager));
    }

    /**
     * The counterpart of startMicrophone. It queues StopMicrophoneTask, also without a reply.
     */
    @JSMethod(uiThread = true)
    public void stopMicrophone() {
        VoiceRoom roomService=VoiceRoom.sharedInstance(mWXSDKInstance.getContext());
        VoiceRoomImpl manager= (VoiceRoomImpl) roomService;
        manager.post(new StopMicrophoneTask(manager));
    }

    /**
     * The Weex instance's context is cast to Activity, so it must be one, or a ClassCastException
     * is thrown. requestCode is passed unchanged to KaraokeUtil.checkPermission, and no result is
     * reported to JS.
     */
    @JSMethod(uiThread = true)
    public void checkPermission(int requestCode) {
        Activity activity=(Activity) mWXSDKInstance.getContext();
        KaraokeUtil.checkPermission(activity, requestCode);
    }


    /**
     * Weex lifecycle hook left empty, so tearing down the module leaves the room object and its
     * delegate in place. Only the JS-facing destroy(JSCallback) clears VoiceRoomImpl.instance.
     */
    @Override
    public void destroy() {

    }
}
