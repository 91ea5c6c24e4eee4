package voiceroom.sdk.core.room.api.impl.im.signaling;

import com.tencent.imsdk.v2.V2TIMCallback;

import voiceroom.sdk.core.room.api.ActionCallback;

/** Hands the IM's answer to an invitation or seat write on to the room's callback as it is. */
public class InviteCallback implements V2TIMCallback {
    private final ActionCallback callback;

    public InviteCallback(RoomService service, ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        callback.onResult(0, "success");
    }

    @Override
    public void onError(int code, String desc) {
        callback.onResult(code, desc);
    }
}
