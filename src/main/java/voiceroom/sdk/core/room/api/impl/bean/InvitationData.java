package voiceroom.sdk.core.room.api.impl.bean;

/** The data of a voice room invitation, sent as JSON. */
public class InvitationData {
    /** The room id. */
    public String a;
    /** The command. */
    public String b;
    /** The content. */
    public String c;
}
