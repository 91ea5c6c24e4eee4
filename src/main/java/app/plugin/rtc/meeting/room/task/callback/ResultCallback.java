package app.plugin.rtc.meeting.room.task.callback;

/** The answer of an IM or engine step inside a meeting task. */
public interface ResultCallback {
    void onResult(int code, String msg);
}
