/*
 * Passes a local view mirror mode straight to the shared TRTC engine's setLocalViewMirror; the
 * service argument is ignored and the mode is not checked.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;

public class SetLocalMirrorTask implements Runnable {

    private final int mirrorMode;

    public SetLocalMirrorTask(MeetingRoomState service, int mirrorMode) {
        this.mirrorMode = mirrorMode;
    }

    @Override
    public void run() {
        TrtcEngineHolder.getInstance().trtcCloud.setLocalViewMirror(mirrorMode);
    }
}
