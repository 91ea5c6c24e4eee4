/*
 * Sets how one remote user's video fills its view, on the shared TRTC engine, passing the mode
 * through unchanged.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;

public class SetRemoteViewFillModeTask implements Runnable {
    private final String userId;
    private final int fillMode;

    public SetRemoteViewFillModeTask(MeetingRoomState service, String userId, int fillMode) {
        this.userId = userId;
        this.fillMode = fillMode;
    }

    @Override
    public void run() {
        TrtcEngineHolder.getInstance().trtcCloud.setRemoteViewFillMode(userId, fillMode);
    }
}
