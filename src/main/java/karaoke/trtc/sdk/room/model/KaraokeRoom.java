package karaoke.trtc.sdk.room.model;

import android.content.Context;

import karaoke.trtc.sdk.room.model.impl.KaraokeRoomImpl;

/** The karaoke room that every karaoke module shares. */
public interface KaraokeRoom {

    /** The room in KaraokeRoomImpl.instance, made on first use. */
    static KaraokeRoom getInstance(Context context) {
        synchronized (KaraokeRoomImpl.class) {
            if (KaraokeRoomImpl.instance == null) {
                KaraokeRoomImpl.instance = new KaraokeRoomImpl(context);
            }
            return KaraokeRoomImpl.instance;
        }
    }
}
