package com.calvera.medical.cc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvera.medical.R;

import java.util.Locale;

/**
 * CC video player screen for a lesson with a video_encryption_id: shows the lesson name (extra
 * "name") and plays from the start, with play/pause and the position.
 */
public class SpeedPlayActivity extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView timeView;
    private TextView playView;
    private boolean playing;
    private long position;
    private long startedAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            timeView.setText(format(currentPosition()));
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
        playView.setOnClickListener(v -> {
            if (playing) pause();
            else play();
        });
        String videoId = getIntent().getStringExtra("video_encryption_id");
        if (videoId != null && !videoId.isEmpty()) {
            play();
        }
    }

    private long currentPosition() {
        return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    private void play() {
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        playView.setText("暂停");
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    private void pause() {
        position = currentPosition();
        playing = false;
        playView.setText("播放");
        handler.removeCallbacks(tick);
        timeView.setText(format(position));
    }

    private static String format(long ms) {
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (playing) pause();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
