/*
 * Karaoke form of the voice room's user info task, taking a UserInfoCallback, which is a
 * UserListCallback.
 */
package karaoke.trtc.sdk.room.model.impl;

import java.util.List;

import karaoke.trtc.sdk.room.model.UserInfoCallback;

public class GetUserInfoListTask extends voiceroom.sdk.core.room.api.impl.GetUserInfoListTask {

    public GetUserInfoListTask(KaraokeRoomImpl room, List<?> userIds, UserInfoCallback callback) {
        super(room, userIds, callback);
    }
}
