/*
 * Tells the event listener that screen capture stopped by sending a JSON object with the reason
 * code and type "onScreenCaptureStopped". The reason is passed on as received, and nothing is sent
 * while service.eventCallback is null.
 */
package app.meeting.task;

import com.alibaba.fastjson.JSONObject;

public class ScreenCaptureStoppedTask implements Runnable {

    private final MeetingRoomState service;
    private final int reason;

    public ScreenCaptureStoppedTask(MeetingRoomState service, int reason) {
        this.service = service;
        this.reason = reason;
    }

    @Override
    public void run() {
        if (service.eventCallback != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reason", reason);
            jsonObject.put("type", "onScreenCaptureStopped");
            service.eventCallback.invokeAndKeepAlive(jsonObject);
        }
    }
}
