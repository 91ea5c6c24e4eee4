package voiceroom.sdk.core.room.api;

/** The answer to a room call: 0 or an error code, and a message. */
public interface ActionCallback {
    void onResult(int code, String msg);
}
