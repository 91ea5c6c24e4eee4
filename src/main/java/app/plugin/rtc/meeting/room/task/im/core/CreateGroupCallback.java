/*
 * Serves as the IM callback for both creating and joining a group: either success path marks the
 * group as the session's current room, then tells the waiting ResultCallback.
 */
package app.plugin.rtc.meeting.room.task.im.core;

import app.plugin.rtc.meeting.room.task.callback.ResultCallback;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

/**
 * Records the group, once created or joined, as the current meeting, then passes the result on.
 */
public class CreateGroupCallback implements V2TIMValueCallback<String>, V2TIMCallback {
    private final ImSession imSession;
    private final ResultCallback callback;
    private final String group;

    public CreateGroupCallback(ImSession imSession, ResultCallback callback, String group) {
        this.imSession = imSession;
        this.callback = callback;
        this.group = group;
    }

    /**
     * The create-group variant ignores the id IM returns and records the group id given at
     * construction.
     */
    @Override
    public void onSuccess(String groupId) {
        onSuccess();
    }

    @Override
    public void onSuccess() {
        // Set before the result is passed on, so the next step already sees the session as in a
        // room.
        imSession.currentRoomId = group;
        callback.onResult(0, "success");
    }

    @Override
    public void onError(int code, String desc) {
        // On error the current room id is left as it was.
        callback.onResult(code, desc);
    }
}
