/*
 * Mutes or unmutes one remote user's video stream by user id, through the shared TRTC engine, when
 * the task runs.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;

public class MuteRemoteVideoStreamTask implements Runnable {
    private final String userId;
    private final boolean mute;

    public MuteRemoteVideoStreamTask(MeetingRoomState service, String userId, boolean mute) {
        this.userId = userId;
        this.mute = mute;
    }

    @Override
    public void run() {
        TrtcEngineHolder.getInstance().trtcCloud.muteRemoteVideoStream(userId, mute);
    }
}
