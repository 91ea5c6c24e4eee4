/*
 * Chooses the audio route on the shared TRTC engine: true routes to the speaker, false to the
 * earpiece.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;
import com.tencent.trtc.TRTCCloudDef;

public class SetSpeakerTask implements Runnable {
    private final boolean isHandsFree;

    public SetSpeakerTask(MeetingRoomState service, boolean isHandsFree) {
        this.isHandsFree = isHandsFree;
    }

    @Override
    public void run() {
        TrtcEngineHolder.getInstance().trtcCloud.setAudioRoute(isHandsFree ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER
                : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
    }
}
