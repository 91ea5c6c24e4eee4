/*
 * Hands a TRTC network QoS parameter object, as given, to the shared engine's setNetworkQosParam.
 * The constructor keeps only that reference, not the service, and checks nothing.
 */
package app.meeting.task;

import app.plugin.rtc.meeting.room.task.trtc.TrtcEngineHolder;
import com.tencent.trtc.TRTCCloudDef;

public class SetNetworkQosTask implements Runnable {

    private final TRTCCloudDef.TRTCNetworkQosParam qosParam;

    public SetNetworkQosTask(MeetingRoomState service, TRTCCloudDef.TRTCNetworkQosParam qosParam) {
        this.qosParam = qosParam;
    }

    @Override
    public void run() {
        TrtcEngineHolder.getInstance().trtcCloud.setNetworkQosParam(qosParam);
    }
}
