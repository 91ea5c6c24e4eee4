package app.meeting.task;

import android.os.Handler;
import android.os.Looper;

import app.plugin.rtc.meeting.room.RemoteUser;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * What the meeting tasks share: the script's event callback, the login, the camera in use and the
 * meeting's remote users and sub streams. Tasks and events run on the main thread.
 */
public class MeetingRoomState {
    protected final Handler handler = new Handler(Looper.getMainLooper());
    public JSCallback eventCallback;
    public int sdkAppId;
    public String userId;
    public String userSig;
    public boolean frontCamera = true;
    public final Map<String, RemoteUser> remoteUsers = new LinkedHashMap<>();
    public final Set<String> userIds = new HashSet<>();
    /** Sub stream id ("<userId>_sub") to the id of the user who shares it. */
    public final Map<String, String> subStreams = new HashMap<>();

    public void postEvent(Runnable event) {
        handler.post(event);
    }

    /** Forgets the users of the last meeting before a new one starts. */
    public void prepare() {
        remoteUsers.clear();
        userIds.clear();
        subStreams.clear();
    }
}
