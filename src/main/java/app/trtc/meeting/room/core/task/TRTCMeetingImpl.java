/*
 * Wires the shared engine and the IM SDK to this meeting when it is built: the engine cloud and an
 * EngineListener go into TrtcEngineHolder, and IM message and group-dismiss listeners are added.
 * Most engine events become tasks queued through execute, while volume updates and IM events go
 * straight to notifyEvent. Each event is a JSON object tagged with a "type" and handed to
 * eventCallback through postEvent. IM events count only for the group held in ImSession's
 * currentRoomId.
 */
package app.trtc.meeting.room.core.task;

import android.content.Context;
import android.os.Bundle;

import app.meeting.task.ErrorNotifyTask;
import app.meeting.task.MeetingRoomState;
import app.meeting.task.ScreenCapturePausedTask;
import app.meeting.task.ScreenCaptureResumedTask;
import app.meeting.task.ScreenCaptureStartedTask;
import app.meeting.task.ScreenCaptureStoppedTask;
import app.meeting.task.SubStreamTask;
import app.meeting.task.UserAudioAvailableTask;
import app.meeting.task.UserEnterTask;
import app.meeting.task.UserLeaveTask;
import app.meeting.task.UserVideoAvailableTask;
import app.plugin.rtc.meeting.room.task.im.core.ImSession;
import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The meeting: runs the module's tasks in order on the main thread, and turns the engine's and
 * the meeting group's events into the events that reach the script's callback.
 */
public class TRTCMeetingImpl extends MeetingRoomState {

    public TRTCMeetingImpl(Context context) {
        TrtcEngineHolder engine = TrtcEngineHolder.getInstance();
        // Kept in the holder so every task reaches this one cloud; the listener is stored there
        // too and then set on the cloud, which from then on reports to EngineListener.
        engine.trtcCloud = TRTCCloud.sharedInstance(context);
        engine.listener = new EngineListener();
        engine.trtcCloud.setListener(engine.listener);
        V2TIMManager.getInstance().addSimpleMsgListener(new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
                // Messages of any other group are dropped; with no room joined, currentRoomId is
                // null and nothing passes.
                if (isCurrentGroup(groupID)) {
                    JSONObject event = new JSONObject();
                    event.put("userId", sender.getUserID());
                    event.put("message", text);
                    notifyEvent("onRecvRoomTextMsg", event);
                }
            }

            @Override
            public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
                if (isCurrentGroup(groupID)) {
                    // The custom data is read as UTF-8 JSON whose "cmd" and "msg" become the
                    // event's "cmd" and "message"; a missing key gives a null value, e.g.
                    // {"cmd":"raise"} yields message null.
                    JSONObject payload = JSON.parseObject(new String(customData, StandardCharsets.UTF_8));
                    JSONObject event = new JSONObject();
                    event.put("userId", sender.getUserID());
                    event.put("cmd", payload.getString("cmd"));
                    event.put("message", payload.getString("msg"));
                    notifyEvent("onRecvRoomCustomMsg", event);
                }
            }
        });
        V2TIMManager.getInstance().addGroupListener(new V2TIMGroupListener() {
            @Override
            public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
                if (isCurrentGroup(groupID)) {
                    // The room id is cleared before exiting, so later messages for the dismissed
                    // group fail isCurrentGroup; the event still reports the group id taken from
                    // the argument.
                    ImSession.getInstance().currentRoomId = null;
                    TrtcEngineHolder.getInstance().trtcCloud.exitRoom();
                    JSONObject event = new JSONObject();
                    event.put("roomId", groupID);
                    notifyEvent("onRoomDestroy", event);
                }
            }
        });
    }

    /**
     * Tasks run one at a time in the order posted on the inherited handler, so tasks queued here
     * never run at the same time as each other.
     */
    public void execute(Runnable task) {
        handler.post(task);
    }

    /**
     * equals is called on groupID, so a null currentRoomId simply yields false.
     */
    private static boolean isCurrentGroup(String groupID) {
        return groupID.equals(ImSession.getInstance().currentRoomId);
    }

    /**
     * The "type" key is added to the caller's object, which is then sent as it is. eventCallback
     * is checked when the posted task runs, so an event posted while no callback is set is
     * dropped, and invokeAndKeepAlive leaves the callback usable for later events.
     */
    private void notifyEvent(String type, JSONObject event) {
        event.put("type", type);
        postEvent(new Runnable() {
            @Override
            public void run() {
                if (eventCallback != null) {
                    eventCallback.invokeAndKeepAlive(event);
                }
            }
        });
    }

    /** Completes enterRoom and queues the event task of each engine event. */
    private class EngineListener extends TRTCCloudListener {
        @Override
        public void onEnterRoom(long result) {
            // Handed to the holder at once rather than queued through execute.
            TrtcEngineHolder.getInstance().onEnterRoom(result);
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            execute(new UserEnterTask(TRTCMeetingImpl.this, userId));
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            execute(new UserLeaveTask(TRTCMeetingImpl.this, userId));
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            execute(new UserVideoAvailableTask(TRTCMeetingImpl.this, userId, available));
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            execute(new UserAudioAvailableTask(TRTCMeetingImpl.this, userId, available));
        }

        @Override
        public void onUserSubStreamAvailable(String userId, boolean available) {
            execute(new SubStreamTask(TRTCMeetingImpl.this, userId, available));
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            // Each entry gives its own event, so three speakers in one report give three
            // onUserVolumeUpdate events, each sent directly rather than as a task.
            for (TRTCCloudDef.TRTCVolumeInfo info : userVolumes) {
                JSONObject event = new JSONObject();
                event.put("userId", info.userId);
                event.put("volume", info.volume);
                notifyEvent("onUserVolumeUpdate", event);
            }
        }

        @Override
        public void onScreenCaptureStarted() {
            execute(new ScreenCaptureStartedTask(TRTCMeetingImpl.this));
        }

        @Override
        public void onScreenCapturePaused() {
            execute(new ScreenCapturePausedTask(TRTCMeetingImpl.this));
        }

        @Override
        public void onScreenCaptureResumed() {
            execute(new ScreenCaptureResumedTask(TRTCMeetingImpl.this));
        }

        @Override
        public void onScreenCaptureStopped(int reason) {
            execute(new ScreenCaptureStoppedTask(TRTCMeetingImpl.this, reason));
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            execute(new ErrorNotifyTask(TRTCMeetingImpl.this, errCode, errMsg));
        }
    }
}
