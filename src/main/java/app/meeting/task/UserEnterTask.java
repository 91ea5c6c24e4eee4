/*
 * Records a remote user joining and tells the listener. The id is added to service.userIds and, if
 * absent, a new RemoteUser with that id is put in service.remoteUsers, where the audio and video
 * availability tasks look users up. The onUserEnterRoom event is then posted through
 * service.postEvent.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.RemoteUser;
import com.alibaba.fastjson.JSONObject;

public class UserEnterTask implements Runnable {

    private final MeetingRoomState service;
    private final String userId;

    public UserEnterTask(MeetingRoomState service, String userId) {
        this.service = service;
        this.userId = userId;
    }

    @Override
    public void run() {
        service.userIds.add(userId);
        // A repeated enter keeps the existing RemoteUser object but still posts another enter
        // event.
        if (!service.remoteUsers.containsKey(userId)) {
            RemoteUser remoteUser = new RemoteUser();
            remoteUser.userId = userId;
            service.remoteUsers.put(remoteUser.userId, remoteUser);
        }

        service.postEvent(new Runnable() {
            @Override
            public void run() {
                if (service.eventCallback != null) {
                    JSONObject jsonObject = new JSONObject();
                    if (userId != null) {
                        jsonObject.put("userId", userId);
                    }
                    jsonObject.put("type", "onUserEnterRoom");
                    service.eventCallback.invokeAndKeepAlive(jsonObject);
                }
            }
        });
    }

}
