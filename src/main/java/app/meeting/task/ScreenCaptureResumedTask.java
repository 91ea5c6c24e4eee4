/*
 * Tells the event listener that screen capture resumed by sending a JSON object whose only field
 * is type "onScreenCaptureResumed"; nothing is sent while service.eventCallback is null.
 */
package app.meeting.task;

import com.alibaba.fastjson.JSONObject;

public class ScreenCaptureResumedTask implements Runnable {

    private final MeetingRoomState service;

    public ScreenCaptureResumedTask(MeetingRoomState service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.eventCallback != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "onScreenCaptureResumed");
            service.eventCallback.invokeAndKeepAlive(jsonObject);
        }
    }
}
