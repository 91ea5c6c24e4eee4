/*
 * Tells the event listener that screen capture started by sending a JSON object whose only field
 * is type "onScreenCaptureStarted"; nothing is sent while service.eventCallback is null.
 */
package app.meeting.task;

import com.alibaba.fastjson.JSONObject;

public class ScreenCaptureStartedTask implements Runnable {

    private final MeetingRoomState service;

    public ScreenCaptureStartedTask(MeetingRoomState service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.eventCallback != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "onScreenCaptureStarted");
            service.eventCallback.invokeAndKeepAlive(jsonObject);
        }
    }
}
