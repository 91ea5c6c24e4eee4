package voiceroom.sdk.core.room.api.impl.im.signaling;

public class SignalingConstants {
    /** The version of the invitation data. */
    public static final String version = "1";
}
