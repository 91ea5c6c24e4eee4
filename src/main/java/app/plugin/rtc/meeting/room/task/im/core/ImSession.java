package app.plugin.rtc.meeting.room.task.im.core;

/** The meeting's IM state: whether it is logged in, and the group of the meeting it is in. */
public class ImSession {
    private static ImSession instance;

    public boolean loggedIn;
    public String currentRoomId;

    public static synchronized ImSession getInstance() {
        if (instance == null) {
            instance = new ImSession();
        }
        return instance;
    }

    public boolean isInRoom() {
        return currentRoomId != null;
    }
}
