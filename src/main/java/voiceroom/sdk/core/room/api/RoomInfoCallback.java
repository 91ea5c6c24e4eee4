package voiceroom.sdk.core.room.api;

import java.util.List;

/** The answer to a room info query; the list is empty, never null, on error. */
public interface RoomInfoCallback {
    void onResult(int code, String msg, List<RoomParam> roomInfoList);
}
