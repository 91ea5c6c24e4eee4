/*
 * Mutes or unmutes the local microphone's audio through the shared TRTC engine when the task runs.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;

public class MuteLocalAudioTask implements Runnable {
    private final boolean mute;

    public MuteLocalAudioTask(MeetingRoomState service, boolean mute) {
        this.mute = mute;
    }

    @Override
    public void run() {
        TrtcEngineHolder.getInstance().trtcCloud.muteLocalAudio(mute);
    }
}
