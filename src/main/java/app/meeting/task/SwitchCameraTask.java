/*
 * Switches between the front and rear camera only when the requested side differs from
 * service.frontCamera, and records the new side. switchCamera takes no side argument, so this
 * comparison is what keeps the recorded side and the request in step.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;

public class SwitchCameraTask implements Runnable {

    private final MeetingRoomState service;
    private final boolean frontCamera;

    public SwitchCameraTask(MeetingRoomState service, boolean frontCamera) {
        this.service = service;
        this.frontCamera = frontCamera;
    }

    @Override
    public void run() {
        if (frontCamera != service.frontCamera) {
            service.frontCamera = frontCamera;
            TrtcEngineHolder.getInstance().trtcCloud.switchCamera();
        }
    }
}
