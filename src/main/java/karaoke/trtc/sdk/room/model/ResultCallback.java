package karaoke.trtc.sdk.room.model;

import voiceroom.sdk.core.room.api.ActionCallback;

/** The answer to a karaoke room call, as to a voice room call. */
public interface ResultCallback extends ActionCallback {
}
