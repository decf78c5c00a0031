/*
 * Stand-in for the CC (bokecc) video SDK's DWMediaPlayer (vendor SDK; its native player can't load
 * on the JVM). It plays nothing visible: prepareAsync asks for the video's play info (its length)
 * from the server of the app.server setting ("ccplayinfo?videoid=", as the vendor's cloud would
 * answer it), reports prepared shortly after, and once started the position advances with the
 * clock until that length, when completion is reported. A video the server doesn't know (or no
 * app.server setting) is reported as an error.
 */
package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class DWMediaPlayer {
    private static final long PREPARE_MS = 300;

    public interface OnPreparedListener {
        void onPrepared(DWMediaPlayer player);
    }

    public interface OnCompletionListener {
        void onCompletion(DWMediaPlayer player);
    }

    public interface OnErrorListener {
        void onError(DWMediaPlayer player);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private String videoId;
    private boolean prepared;
    private boolean playing;
    private long duration;
    private long position;
    private long startedAt;
    private int generation;

    private final Runnable completion = () -> {
        position = duration;
        playing = false;
        if (completionListener != null) completionListener.onCompletion(this);
    };

    public void setVideoPlayInfo(String videoId, String userId, String apiKey, String verificationCode, Context context) {
        this.videoId = videoId;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        this.preparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        this.completionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        this.errorListener = l;
    }

    public void prepareAsync() {
        final int gen = ++generation;
        final String id = videoId;
        new Thread(() -> {
            final long length = lengthOf(id);
            handler.postDelayed(() -> {
                if (gen != generation) return;
                if (length <= 0) {
                    if (errorListener != null) errorListener.onError(this);
                    return;
                }
                duration = length;
                prepared = true;
                if (preparedListener != null) preparedListener.onPrepared(this);
            }, PREPARE_MS);
        }).start();
    }

    /** The video's length in ms as the server gives it, or 0 when it can't be had. */
    private static long lengthOf(String id) {
        String base = System.getProperty("app.server");
        if (base == null || id == null || id.isEmpty()) return 0;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base + "ccplayinfo?videoid=" + URLEncoder.encode(id, "UTF-8")).openConnection();
            c.setConnectTimeout(3000);
            c.setReadTimeout(3000);
            try (Reader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                return o.get("code").getAsInt() == 200 ? o.getAsJsonObject("data").get("duration").getAsLong() * 1000 : 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public void start() {
        if (!prepared || playing) return;
        if (position >= duration) position = 0;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(completion, duration - position);
    }

    public void pause() {
        if (!playing) return;
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        long p = playing ? position + SystemClock.uptimeMillis() - startedAt : position;
        return Math.min(p, duration);
    }

    public long getDuration() {
        return duration;
    }

    public void release() {
        generation++;
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
        position = 0;
        duration = 0;
    }
}
