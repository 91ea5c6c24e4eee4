package karaoke.trtc.sdk.room.model.impl.service.signaling;

import karaoke.trtc.sdk.room.model.impl.SendInvitationCallback;
import voiceroom.sdk.core.room.api.impl.im.signaling.InviteCallback;

/** Hands the IM's answer to a karaoke invitation on, as for a voice room one. */
public class SignalingCallback extends InviteCallback {

    public SignalingCallback(RoomService service, SendInvitationCallback callback) {
        super(service, callback);
    }
}
