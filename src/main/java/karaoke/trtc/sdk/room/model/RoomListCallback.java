package karaoke.trtc.sdk.room.model;

import voiceroom.sdk.core.room.api.RoomInfoCallback;

/** The answer to a karaoke room info query, as to a voice room one. */
public interface RoomListCallback extends RoomInfoCallback {
}
