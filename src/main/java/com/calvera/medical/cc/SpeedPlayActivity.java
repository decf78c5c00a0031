/*
 * Plays one CC video and keeps a play/pause label and a position/length label up to date. onCreate
 * gives the player the video id from the intent and the app's USERID and API_KEY, then prepares it
 * asynchronously; playback starts in the prepared callback. A one-second tick on the main looper
 * refreshes both labels until onDestroy removes it. onStop pauses without releasing, and onDestroy
 * removes the tick before releasing the player.
 */
package com.calvera.medical.cc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.calvera.medical.R;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.ToastConfigUtils;

import java.util.Locale;

/**
 * CC video player screen for a lesson with a video_encryption_id: shows the lesson name (extra
 * "name") and plays the CC video of that id from the start, with play/pause and the position
 * against the video's length.
 */
public class SpeedPlayActivity extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DWMediaPlayer player;
    private TextView timeView;
    private TextView playView;

    /**
     * It reposts itself each second after refreshing, so it keeps running even while the screen is
     * stopped. Only the removeCallbacksAndMessages call in onDestroy ends it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            show();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_activity_speed_play);
        ((TextView) findViewById(R.id.cc_play_title)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.cc_play_back).setOnClickListener(v -> finish());
        timeView = findViewById(R.id.cc_play_time);
        playView = findViewById(R.id.cc_play_toggle);
        player = new DWMediaPlayer();
        player.setVideoPlayInfo(getIntent().getStringExtra("video_encryption_id"), MyApplication.USERID,
                MyApplication.API_KEY, null, this);
        // Playback starts only here, once preparation has finished, not right after prepareAsync.
        player.setOnPreparedListener(p -> {
            p.start();
            show();
        });
        player.setOnCompletionListener(p -> show());
        // On error it only shows a toast. The screen stays open and the tick goes on refreshing
        // the labels.
        player.setOnErrorListener(p -> ToastConfigUtils.showToast(this, "视频加载失败"));
        playView.setOnClickListener(v -> {
            if (player.isPlaying()) player.pause();
            else player.start();
            show();
        });
        player.prepareAsync();
        // The tick starts before preparation completes, so the labels are refreshed from the first
        // frame onward.
        handler.post(tick);
    }

    private void show() {
        playView.setText(player.isPlaying() ? "暂停" : "播放");
        timeView.setText(format(player.getCurrentPosition()) + " / " + format(player.getDuration()));
    }

    /**
     * Integer division drops the milliseconds, and minutes are not folded into hours. For example,
     * 125300 ms gives s = 125, shown as 02:05, and 3725000 ms gives 62:05.
     */
    private static String format(long ms) {
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pausing here stops playback in the background. The label is refreshed at once so it
        // shows the paused state.
        player.pause();
        show();
    }

    @Override
    protected void onDestroy() {
        // Callbacks are removed before release so that no queued tick runs show() against a
        // released player.
        handler.removeCallbacksAndMessages(null);
        player.release();
        super.onDestroy();
    }
}
