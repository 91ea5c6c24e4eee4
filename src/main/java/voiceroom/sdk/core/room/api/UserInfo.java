package voiceroom.sdk.core.room.api;

/** A user's IM profile. */
public class UserInfo {
    public String userId;
    public String userName;
    public String userAvatar;
}
