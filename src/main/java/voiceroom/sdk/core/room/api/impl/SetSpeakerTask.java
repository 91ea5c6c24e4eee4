/*
 * Routes audio to the loudspeaker when useSpeaker is true and to the earpiece otherwise, on the
 * shared engine, reporting no result.
 */
package voiceroom.sdk.core.room.api.impl;

import com.tencent.trtc.TRTCCloudDef;

public class SetSpeakerTask implements Runnable {
    private final VoiceRoomImpl room;
    private final boolean useSpeaker;

    public SetSpeakerTask(VoiceRoomImpl room, boolean useSpeaker) {
        this.room = room;
        this.useSpeaker = useSpeaker;
    }

    @Override
    public void run() {
        room.trtcCloud.setAudioRoute(useSpeaker ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER
                : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
    }
}
