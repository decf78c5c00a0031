/*
 * Stand-in for the Polyv VOD SDK's PolyvVideoView (vendor SDK; its IJK native player can't load on
 * the JVM). It plays nothing visible: setVid "prepares" the video shortly after, then the position
 * advances with the clock until the duration, when the completion listener fires. Pause, resume,
 * seek and release act on that position. A video's subtitles (their look and timed lines) come
 * from the server of the app.server setting ("v2/srt?vid="), loaded off the main thread before
 * the video is prepared; while it plays, each line is reported to the subtitle listener as its
 * time comes (when subtitles are open). Without that setting a video has no subtitles.
 */
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.srt.PolyvSRTItemVO;
import com.easefun.polyvsdk.video.listener.IPolyvOnAdvertisementCountDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoSRTListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoSRTPreparedListener;
import com.easefun.polyvsdk.vo.PolyvSubtitleVO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PolyvVideoView extends FrameLayout implements PolyvVideoViewListenerEvent {
    private static final long PREPARE_MS = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PolyvBaseMediaController mediaController;
    private IPolyvOnPreparedListener2 preparedListener;
    private IPolyvOnCompletionListener2 completionListener;
    private IPolyvOnVideoSRTPreparedListener srtPreparedListener;
    private IPolyvOnVideoSRTListener srtListener;
    private IPolyvOnAdvertisementCountDownListener adListener;
    private boolean openSRT;
    private boolean openAd;
    private String priorityMode = "video";
    private String vid;
    private int bitrate;
    private boolean localPlay;
    private boolean prepared;
    private boolean playing;
    private boolean pausedByStop;
    private long position;
    private long startedAt;
    private int generation;
    private Subtitles subtitles;
    private String shownLine;

    /** A video's subtitles as the server gives them. */
    static final class Subtitles {
        List<PolyvSubtitleVO> subtitles = new ArrayList<>();
        List<Line> lines = new ArrayList<>();

        static final class Line {
            long start;
            long end;
            String text;
        }

        String at(long ms) {
            for (Line l : lines) {
                if (ms >= l.start && ms < l.end) return l.text;
            }
            return null;
        }

        static Subtitles load(String vid) {
            String base = System.getProperty("app.server");
            if (base == null || vid == null) return null;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(base + "v2/srt?vid=" + URLEncoder.encode(vid, "UTF-8")).openConnection();
                c.setConnectTimeout(3000);
                c.setReadTimeout(3000);
                try (Reader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                    JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                    if (o.get("code").getAsInt() != 200) return null;
                    return new Gson().fromJson(o.get("data"), Subtitles.class);
                }
            } catch (Exception e) {
                return null;
            }
        }
    }

    private final Runnable subtitleTick = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            String line = subtitles == null ? null : subtitles.at(getCurrentPosition());
            if (openSRT && srtListener != null && line != null && !line.equals(shownLine)) {
                shownLine = line;
                List<PolyvSRTItemVO> items = new ArrayList<>();
                items.add(new PolyvSRTItemVO(line, true));
                srtListener.onVideoSRT(items);
            }
            handler.postDelayed(this, 250);
        }
    };

    private final Runnable completionCheck = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            if (getCurrentPosition() >= getDuration()) {
                position = getDuration();
                playing = false;
                if (completionListener != null) completionListener.onCompletion();
            } else {
                handler.postDelayed(this, 500);
            }
        }
    };

    public PolyvVideoView(Context context) {
        this(context, null);
    }

    public PolyvVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void setMediaController(PolyvBaseMediaController controller) {
        this.mediaController = controller;
    }

    public void setOpenSRT(boolean open) {
        this.openSRT = open;
    }

    public void setOpenAd(boolean open) {
        this.openAd = open;
    }

    public void setPriorityMode(String mode) {
        this.priorityMode = mode;
    }

    public void setOnAdvertisementCountDownListener(IPolyvOnAdvertisementCountDownListener l) {
        this.adListener = l;
    }

    public void setOnVideoSRTPreparedListener(IPolyvOnVideoSRTPreparedListener l) {
        this.srtPreparedListener = l;
    }

    public void setOnVideoSRTListener(IPolyvOnVideoSRTListener l) {
        this.srtListener = l;
    }

    @Override
    public void setOnPreparedListener(IPolyvOnPreparedListener2 l) {
        this.preparedListener = l;
    }

    @Override
    public void setOnCompletionListener(IPolyvOnCompletionListener2 l) {
        this.completionListener = l;
    }

    /** Opens a video; mustFromLocal plays only a downloaded file. */
    public void setVid(final String vid, int bitrate, boolean mustFromLocal) {
        release();
        this.vid = vid;
        this.bitrate = bitrate;
        this.localPlay = PolyvVideoUtil.validateLocalVideo(vid, bitrate).hasLocalVideo()
                || (bitrate == 0 && PolyvVideoUtil.validateLocalVideo(vid).hasLocalVideo());
        if (mustFromLocal && !localPlay) {
            return;
        }
        final int gen = generation;
        new Thread(() -> {
            final Subtitles srt = Subtitles.load(vid);
            handler.postDelayed(() -> {
                if (gen != generation || vid == null || !vid.equals(PolyvVideoView.this.vid)) return;
                prepared = true;
                subtitles = srt;
                // With ads open, the listener only gets onEnd, at once, and never a countdown, ad
                // text or skip button, whereas the SDK reports those while an advertisement plays
                // before the video.
                if (openAd && adListener != null) adListener.onEnd();
                if (openSRT && srtPreparedListener != null) {
                    try {
                        Video video = com.easefun.polyvsdk.PolyvSDKUtil.loadVideoJSON2Video(vid);
                        if (srt != null) video.getPlayer().getSubtitles().addAll(srt.subtitles);
                        srtPreparedListener.onVideoSRTPrepared(video);
                    } catch (Exception ignored) {
                    }
                }
                if (preparedListener != null) preparedListener.onPrepared();
                start();
            }, PREPARE_MS);
        }).start();
    }

    public void setVid(String vid) {
        setVid(vid, 0, false);
    }

    public String getCurrentVid() {
        return vid;
    }

    public void start() {
        if (!prepared || playing) return;
        if (position >= getDuration()) position = 0;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        handler.post(completionCheck);
        handler.post(subtitleTick);
        if (mediaController != null) mediaController.show();
    }

    public void pause() {
        pause(false);
    }

    public void pause(boolean fromUser) {
        if (!playing) return;
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completionCheck);
        handler.removeCallbacks(subtitleTick);
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isInPlaybackState() {
        return prepared;
    }

    public boolean isLocalPlay() {
        return localPlay;
    }

    public int getCurrentPosition() {
        long p = playing ? position + (SystemClock.uptimeMillis() - startedAt) : position;
        return (int) Math.min(p, getDuration());
    }

    /**
     * Every prepared video reports the same fixed ten minutes, whatever its vid or local file,
     * unlike the SDK's player, which gives the loaded media's own length; before preparing it is
     * 0.
     */
    public int getDuration() {
        return prepared ? (int) Video.DURATION_MS : 0;
    }

    public void seekTo(int msec) {
        seekTo((long) msec);
    }

    public void seekTo(long msec) {
        boolean was = playing;
        if (was) pause(false);
        position = Math.max(0, Math.min(msec, Video.DURATION_MS));
        if (was) start();
    }

    /** Pauses when the screen stops; true if it was playing. */
    public boolean onActivityStop() {
        pausedByStop = playing;
        pause(false);
        return pausedByStop;
    }

    public void onActivityResume() {
        if (pausedByStop) {
            pausedByStop = false;
            start();
        }
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        generation++;
        subtitles = null;
        shownLine = null;
        playing = false;
        prepared = false;
        position = 0;
    }

    public void destroy() {
        release();
        preparedListener = null;
        completionListener = null;
        srtListener = null;
        srtPreparedListener = null;
        adListener = null;
    }
}
