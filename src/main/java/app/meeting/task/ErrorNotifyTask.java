/*
 * Passes an error to the event listener held in service as a JSON object with type "onError" plus
 * the given code and msg; when service.eventCallback is null, the error is dropped.
 */
package app.meeting.task;

import com.alibaba.fastjson.JSONObject;

public class ErrorNotifyTask implements Runnable {

    private final MeetingRoomState service;
    private final int code;
    private final String msg;

    public ErrorNotifyTask(MeetingRoomState service, int code, String msg) {
        this.service = service;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (service.eventCallback != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);
            jsonObject.put("type", "onError");
            service.eventCallback.invokeAndKeepAlive(jsonObject);
        }
    }
}
