/*
 * Mutes or unmutes one remote user's audio by user id, through the shared TRTC engine, when the
 * task runs.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;

public class MuteRemoteAudioTask implements Runnable {
    private final String userId;
    private final boolean mute;

    public MuteRemoteAudioTask(MeetingRoomState service, String userId, boolean mute) {
        this.userId = userId;
        this.mute = mute;
    }

    @Override
    public void run() {
        TrtcEngineHolder.getInstance().trtcCloud.muteRemoteAudio(userId, mute);
    }
}
