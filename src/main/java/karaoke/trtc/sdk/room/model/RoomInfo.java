package karaoke.trtc.sdk.room.model;

import voiceroom.sdk.core.room.api.RoomParam;

/** A karaoke room's settings, as a voice room's. */
public class RoomInfo extends RoomParam {
}
