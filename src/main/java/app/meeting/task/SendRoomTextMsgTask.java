/*
 * Sends a message to the current meeting's IM group and maps IM's answer to 0 or the error code.
 * The room check and answer handling sit in run, and the sending itself sits in the overridable
 * send, which SendRoomCustomMsgTask replaces.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.MeetingCallback;
import app.plugin.rtc.meeting.room.task.im.core.ImSession;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.basic.log.TXCLog;

/** Sends a text message to the meeting's group; outside a meeting, an error. */
public class SendRoomTextMsgTask implements Runnable {

    private final String msg;
    private final MeetingCallback callback;

    public SendRoomTextMsgTask(MeetingRoomState service, String msg, MeetingCallback callback) {
        this.msg = msg;
        this.callback = callback;
    }

    @Override
    public void run() {
        ImSession imSession = ImSession.getInstance();
        // Without a current room id there is no group to send to, so the answer is -1 and send is
        // never called.
        if (!imSession.isInRoom()) {
            TXCLog.e("TXMeetingRoomService", "not in a meeting, send message fail.");
            callback.onResult(-1, "not in a meeting, send message fail.");
            return;
        }
        // The group passed on is the session's current room id, read here, after the check.
        send(imSession.currentRoomId, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                // Success is reported as code 0 with a fixed message; the sent message object is
                // not passed on.
                callback.onResult(0, "send message success");
            }

            @Override
            public void onError(int code, String desc) {
                callback.onResult(code, desc);
            }
        });
    }

    /**
     * The default step sends msg as plain text at normal priority; subclasses override it and keep
     * run's checks.
     */
    protected void send(String group, V2TIMValueCallback<V2TIMMessage> result) {
        V2TIMManager.getInstance().sendGroupTextMessage(msg, group, V2TIMMessage.V2TIM_PRIORITY_NORMAL, result);
    }
}
