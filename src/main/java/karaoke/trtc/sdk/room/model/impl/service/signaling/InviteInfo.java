package karaoke.trtc.sdk.room.model.impl.service.signaling;

/** A karaoke room invitation's data, sent as JSON. */
public class InviteInfo {
    public InviteExtra data;

    public static class InviteExtra {
        public String cmd;
        public String content;
        public int roomId;
    }
}
