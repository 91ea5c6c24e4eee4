/*
 * Sends a command and its text as a custom group message. It reuses SendRoomTextMsgTask's room
 * check and result handling, and replaces only the send step.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.MeetingCallback;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.nio.charset.StandardCharsets;

/**
 * Sends cmd and msg to the meeting's group as one JSON payload, which TRTCMeetingImpl decodes on
 * receipt.
 */
public class SendRoomCustomMsgTask extends SendRoomTextMsgTask {

    private final String cmd;
    /**
     * Kept here as well because the superclass's msg field is private and send needs it for the
     * payload.
     */
    private final String msg;

    public SendRoomCustomMsgTask(MeetingRoomState service, String cmd, String msg, MeetingCallback callback) {
        super(service, msg, callback);
        this.cmd = cmd;
        this.msg = msg;
    }

    @Override
    protected void send(String group, V2TIMValueCallback<V2TIMMessage> result) {
        JSONObject payload = new JSONObject();
        payload.put("cmd", cmd);
        payload.put("msg", msg);
        V2TIMManager.getInstance().sendGroupCustomMessage(payload.toJSONString().getBytes(StandardCharsets.UTF_8),
                group, V2TIMMessage.V2TIM_PRIORITY_NORMAL, result);
    }
}
