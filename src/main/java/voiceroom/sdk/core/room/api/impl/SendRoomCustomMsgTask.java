/*
 * Reuses SendRoomTextMsgTask's run and result reporting and overrides only send, so the group gets
 * a custom message instead of text. The payload is a JSON object with the keys cmd and msg,
 * encoded as UTF-8 bytes at normal priority.
 */
package voiceroom.sdk.core.room.api.impl;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.nio.charset.StandardCharsets;

import voiceroom.sdk.core.room.api.ActionCallback;

/** Sends cmd and msg to the room's group as one JSON payload, which RoomService decodes on receipt. */
public class SendRoomCustomMsgTask extends SendRoomTextMsgTask {
    private final String cmd;
    /**
     * Kept here because the parent's msg field is private.
     */
    private final String msg;

    public SendRoomCustomMsgTask(VoiceRoomImpl room, String cmd, String msg, ActionCallback callback) {
        super(room, msg, callback);
        this.cmd = cmd;
        this.msg = msg;
    }

    @Override
    protected void send(String group, V2TIMValueCallback<V2TIMMessage> result) {
        JSONObject data = new JSONObject();
        data.put("cmd", cmd);
        data.put("msg", msg);
        byte[] payload = data.toJSONString().getBytes(StandardCharsets.UTF_8);
        V2TIMManager.getInstance().sendGroupCustomMessage(payload, group, V2TIMMessage.V2TIM_PRIORITY_NORMAL, result);
    }
}
