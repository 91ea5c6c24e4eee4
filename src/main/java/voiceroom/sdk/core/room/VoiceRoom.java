package voiceroom.sdk.core.room;

import android.content.Context;

import voiceroom.sdk.core.room.api.impl.VoiceRoomImpl;

/** The voice room that every voice room module shares. */
public interface VoiceRoom {

    /** The room in VoiceRoomImpl.instance, made on first use. */
    static VoiceRoom sharedInstance(Context context) {
        synchronized (VoiceRoomImpl.class) {
            if (VoiceRoomImpl.instance == null) {
                VoiceRoomImpl.instance = new VoiceRoomImpl(context);
            }
            return VoiceRoomImpl.instance;
        }
    }
}
