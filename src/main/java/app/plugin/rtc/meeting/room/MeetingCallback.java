package app.plugin.rtc.meeting.room;

/** The answer to a meeting call: 0 or an error code, and a message. */
public interface MeetingCallback {
    void onResult(int code, String msg);
}
