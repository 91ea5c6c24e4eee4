/*
 * Keeps a map from holder id to video view and hands views out through a callback: a view is made
 * with the page instance's context the first time an id is asked for, then reused. The one manager
 * comes from getInstance.
 */
package app.trtc.meeting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.WXSDKInstance;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

/** Keeps one video view per holder id, made in the page's context on first use. */
public class VideoViewManager {
    private static VideoViewManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, TXCloudVideoView> views = new HashMap<>();

    public static synchronized VideoViewManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoViewManager();
        }
        return instance;
    }

    /** Hands the holder's view back on the main thread. */
    public void findVideoView(WXSDKInstance instance, String videoViewHolderId, VideoViewCallback callback) {
        // Lookup and creation run in a task posted to the main looper, so the map is only touched
        // there and the callback always arrives there, later, even when called from that thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                TXCloudVideoView view = views.get(videoViewHolderId);
                if (view == null) {
                    view = new TXCloudVideoView(instance.getContext());
                    views.put(videoViewHolderId, view);
                }
                callback.onViewReady(view);
            }
        });
    }
}
