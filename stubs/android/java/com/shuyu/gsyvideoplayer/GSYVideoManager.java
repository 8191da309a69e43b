// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), which no registry serves: the one shared
// media engine. It hands the playing to the framework's android.media.MediaPlayer (which Robolectric's ShadowMediaPlayer
// simulates from the media info a test registers) and forwards its events, on the main thread, to the player view that
// opened the current source (its listener). The ijk option list is kept for callers; MediaPlayer takes no such options.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.Surface;
import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static GSYVideoManager sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<VideoOptionModel> optionModelList = new ArrayList<>();
    private GSYVideoView listener;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private boolean prepared;
    private boolean cacheFile;
    private int bufferedPercentage;
    private float speed = 1f;
    private long lastRxBytes = -1, lastRxTime, lastNetSpeed;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) sInstance = new GSYVideoManager();
        return sInstance;
    }

    public List<VideoOptionModel> getOptionModelList() { return optionModelList; }
    public void setOptionModelList(List<VideoOptionModel> list) { optionModelList = list; }

    public GSYVideoView listener() { return listener; }
    public void setListener(GSYVideoView view) { listener = view; }

    /** Opens url (or its cached copy when cache is on) in a new MediaPlayer and prepares it asynchronously. */
    public void prepare(Context context, String url, boolean cache, File cachePath, boolean looping, float speed) {
        releaseMediaPlayer();
        this.speed = speed;
        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(p -> {
            prepared = true;
            applySpeed();
            if (listener != null) listener.onPrepared();
        });
        mp.setOnCompletionListener(p -> { if (listener != null) listener.onAutoCompletion(); });
        mp.setOnBufferingUpdateListener((p, percent) -> {
            bufferedPercentage = percent;
            if (listener != null) listener.onBufferingUpdate(percent);
        });
        mp.setOnSeekCompleteListener(p -> { if (listener != null) listener.onSeekComplete(); });
        mp.setOnErrorListener((p, what, extra) -> {
            if (listener != null) listener.onError(what, extra);
            return true;
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (listener != null) listener.onInfo(what, extra);
            return false;
        });
        mp.setOnVideoSizeChangedListener((p, w, h) -> { if (listener != null) listener.onVideoSizeChanged(w, h); });
        try {
            cacheFile = cache && CacheFactory.getCacheManager().cachePreview(context, cachePath, url);
            mp.setDataSource(cacheFile ? CacheFactory.getCacheManager().cacheFile(context, cachePath, url).getAbsolutePath() : url);
            mp.setLooping(looping);
            if (surface != null) mp.setSurface(surface);
            mp.prepareAsync();
        } catch (Exception e) {
            Debuger.printfLog("open failed: " + e);
            // Reported like a decoder error, after the caller has finished setting its preparing state.
            mainHandler.post(() -> {
                if (mediaPlayer == mp && listener != null) listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            });
        }
    }

    public void setDisplay(Surface s) {
        surface = s;
        if (mediaPlayer != null) mediaPlayer.setSurface(s);
    }

    public void start() { if (prepared) mediaPlayer.start(); }
    public void pause() { if (prepared) mediaPlayer.pause(); }
    public void seekTo(int msec) { if (prepared) mediaPlayer.seekTo(msec); }
    public boolean isPlaying() { return prepared && mediaPlayer.isPlaying(); }
    public long getDuration() { return prepared ? mediaPlayer.getDuration() : 0; }
    public long getCurrentPosition() { return prepared ? mediaPlayer.getCurrentPosition() : 0; }
    public int getBufferedPercentage() { return bufferedPercentage; }
    public boolean isCacheFile() { return cacheFile; }

    public boolean cachePreview(Context context, File cacheDir, String url) {
        return CacheFactory.getCacheManager().cachePreview(context, cacheDir, url);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        applySpeed();
    }

    private void applySpeed() {
        if (prepared && speed != 1f) mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
    }

    /** Bytes per second received by this app since the previous call (0 where the device gives no counts). */
    public synchronized long getNetSpeed() {
        long bytes = TrafficStats.getUidRxBytes(Process.myUid());
        long now = SystemClock.elapsedRealtime();
        if (bytes < 0) return 0;
        if (lastRxBytes >= 0 && now > lastRxTime) lastNetSpeed = (bytes - lastRxBytes) * 1000 / (now - lastRxTime);
        if (now > lastRxTime || lastRxBytes < 0) {
            lastRxBytes = bytes;
            lastRxTime = now;
        }
        return lastNetSpeed;
    }

    /** Releases the current MediaPlayer; the listener stays, so the same view can open a source again. */
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        prepared = false;
        cacheFile = false;
        bufferedPercentage = 0;
    }
}
