// Stand-in for the engine SDK's music player (the maker's SDK is not fetched): it plays nothing.
// It logs each call and answers a start through the observer set for that track id, on the main
// looper: an error code for an empty path, else 0.
package com.tencent.liteav.audio;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TXAudioEffectManager {
    private static final String TAG = "TXAudioEffectManager";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, TXMusicPlayObserver> observers = new HashMap<>();

    public static class AudioMusicParam {
        public int id;
        public String path;
        public boolean publish;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    public interface TXMusicPlayObserver {
        void onStart(int id, int errCode);

        void onPlayProgress(int id, long curPtsMS, long durationMS);

        void onComplete(int id, int errCode);
    }

    public void startPlayMusic(AudioMusicParam param) {
        Log.i(TAG, "startPlayMusic " + param.id + " " + param.path + " publish:" + param.publish);
        int errCode = TextUtils.isEmpty(param.path) ? -1 : 0;
        handler.post(() -> {
            TXMusicPlayObserver observer = observers.get(param.id);
            if (observer != null) {
                observer.onStart(param.id, errCode);
            }
        });
    }

    public void setMusicObserver(int id, TXMusicPlayObserver observer) {
        observers.put(id, observer);
    }

    public void pausePlayMusic(int id) {
        Log.i(TAG, "pausePlayMusic " + id);
    }

    public void resumePlayMusic(int id) {
        Log.i(TAG, "resumePlayMusic " + id);
    }

    public void stopPlayMusic(int id) {
        Log.i(TAG, "stopPlayMusic " + id);
    }
}
