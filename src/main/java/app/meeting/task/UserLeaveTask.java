/*
 * Removes a departing remote user from service.userIds and service.remoteUsers, then posts an
 * onUserLeaveRoom event with the userId through service.postEvent. After removal, the audio and
 * video availability tasks drop events for that user. The leave event is posted whether or not the
 * user was recorded.
 */
package app.meeting.task;

import com.alibaba.fastjson.JSONObject;

public class UserLeaveTask implements Runnable {

    private final MeetingRoomState service;
    private final String userId;

    public UserLeaveTask(MeetingRoomState service, String userId) {
        this.service = service;
        this.userId = userId;
    }

    @Override
    public void run() {
        service.userIds.remove(userId);
        service.remoteUsers.remove(userId);

        service.postEvent(new Runnable() {
            @Override
            public void run() {
                if (service.eventCallback != null) {
                    JSONObject jsonObject = new JSONObject();
                    if (userId != null) {
                        jsonObject.put("userId", userId);
                    }
                    jsonObject.put("type", "onUserLeaveRoom");
                    service.eventCallback.invokeAndKeepAlive(jsonObject);
                }
            }
        });
    }
}
