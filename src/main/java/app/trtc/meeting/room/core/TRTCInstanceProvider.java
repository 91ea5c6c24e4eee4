package app.trtc.meeting.room.core;

import android.content.Context;

import app.trtc.meeting.room.core.task.TRTCMeetingImpl;

/** Hands every module the one meeting, made on first use. */
public class TRTCInstanceProvider {
    private static TRTCMeetingImpl instance;

    public static synchronized TRTCMeetingImpl sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCMeetingImpl(context);
        }
        return instance;
    }
}
