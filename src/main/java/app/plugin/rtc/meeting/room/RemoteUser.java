package app.plugin.rtc.meeting.room;

/** A user in the meeting besides the local one. */
public class RemoteUser {
    public String userId;
    public String userName;
    public String userAvatar;
}
