/*
 * Tells the event listener that screen capture paused by sending a JSON object whose only field is
 * type "onScreenCapturePaused"; nothing is sent while service.eventCallback is null.
 */
package app.meeting.task;

import com.alibaba.fastjson.JSONObject;

public class ScreenCapturePausedTask implements Runnable {

    private final MeetingRoomState service;

    public ScreenCapturePausedTask(MeetingRoomState service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.eventCallback != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "onScreenCapturePaused");
            service.eventCallback.invokeAndKeepAlive(jsonObject);
        }
    }
}
