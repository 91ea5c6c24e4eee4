package voiceroom.sdk.core.room.api;

/**
 * A room's settings, given to createRoom; a room info query also fills in the room's id, owner
 * and member count.
 */
public class RoomParam {
    public String roomName;
    public String coverUrl;
    public boolean needRequest;
    public int seatCount;
    public int roomId;
    public String ownerId;
    public int memberCount;
}
