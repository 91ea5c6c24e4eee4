/*
 * Reports a remote user's video turning on or off to the event listener, but only for users
 * already in service.remoteUsers, which UserEnterTask fills. For a known user it posts, through
 * service.postEvent, a JSON object with userId, the available flag and type
 * "onUserVideoAvailable". Sub streams are reported separately by SubStreamTask under a subStreamId
 * key.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.RemoteUser;
import com.alibaba.fastjson.JSONObject;

public class UserVideoAvailableTask implements Runnable {

    private final MeetingRoomState service;
    private final String userId;
    private final boolean available;

    public UserVideoAvailableTask(MeetingRoomState service, String userId, boolean available) {
        this.service = service;
        this.userId = userId;
        this.available = available;
    }

    @Override
    public void run() {
        RemoteUser remoteUser = service.remoteUsers.get(userId);
        // An unknown userId, such as a user who already left, produces no event at all.
        if (remoteUser == null) {
            return;
        }

        service.postEvent(new Runnable() {
            @Override
            public void run() {
                if (service.eventCallback != null) {
                    JSONObject jsonObject = new JSONObject();
                    // A null userId is left out of the JSON rather than stored as a null value.
                    if (userId != null) {
                        jsonObject.put("userId", userId);
                    }
                    jsonObject.put("available", available);
                    jsonObject.put("type", "onUserVideoAvailable");
                    service.eventCallback.invokeAndKeepAlive(jsonObject);
                }
            }
        });
    }
}
