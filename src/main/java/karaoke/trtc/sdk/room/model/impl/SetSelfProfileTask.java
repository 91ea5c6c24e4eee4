/*
 * Karaoke form of the voice room's profile task; the user name, avatar URL and callback go on
 * unchanged.
 */
package karaoke.trtc.sdk.room.model.impl;

import karaoke.trtc.sdk.room.model.ResultCallback;

public class SetSelfProfileTask extends voiceroom.sdk.core.room.api.impl.SetSelfProfileTask {

    public SetSelfProfileTask(KaraokeRoomImpl room, String userName, String avatarURL, ResultCallback callback) {
        super(room, userName, avatarURL, callback);
    }
}
