/*
 * Sets the rotation of one remote user's video view on the shared TRTC engine, passing the
 * rotation value through unchanged.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;

public class SetRemoteViewRotationTask implements Runnable {
    private final String userId;
    private final int rotation;

    public SetRemoteViewRotationTask(MeetingRoomState service, String userId, int rotation) {
        this.userId = userId;
        this.rotation = rotation;
    }

    @Override
    public void run() {
        TrtcEngineHolder.getInstance().trtcCloud.setRemoteViewRotation(userId, rotation);
    }
}
