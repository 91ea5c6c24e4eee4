package voiceroom.sdk.core.room.api.impl.bean;

import com.google.gson.annotations.SerializedName;

/** The data of a voice room invitation, sent as JSON under the keys a, b and c. */
public class InvitationData {
    @SerializedName("a")
    public String roomId;
    @SerializedName("b")
    public String cmd;
    @SerializedName("c")
    public String content;
}
