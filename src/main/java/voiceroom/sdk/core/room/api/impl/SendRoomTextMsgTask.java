/*
 * Sends a message to the current room's group and maps IM's answer to the callback: code 0 on
 * success, or IM's code and description on failure. run reads roomId only when the task executes
 * and passes it to send. Subclasses override send to change the kind of message while keeping the
 * reporting.
 */
package voiceroom.sdk.core.room.api.impl;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import voiceroom.sdk.core.room.api.ActionCallback;

/** Sends a text message to the room's group; outside a room, IM refuses it. */
public class SendRoomTextMsgTask implements Runnable {
    private final VoiceRoomImpl room;
    private final String msg;
    private final ActionCallback callback;

    public SendRoomTextMsgTask(VoiceRoomImpl room, String msg, ActionCallback callback) {
        this.room = room;
        this.msg = msg;
        this.callback = callback;
    }

    @Override
    public void run() {
        send(room.roomService().roomId, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                callback.onResult(0, "send message success");
            }

            @Override
            public void onError(int code, String desc) {
                callback.onResult(code, desc);
            }
        });
    }

    /**
     * Sent at normal priority. The group id comes in from run, so overrides need not read the room
     * themselves.
     */
    protected void send(String group, V2TIMValueCallback<V2TIMMessage> result) {
        V2TIMManager.getInstance().sendGroupTextMessage(msg, group, V2TIMMessage.V2TIM_PRIORITY_NORMAL, result);
    }
}
