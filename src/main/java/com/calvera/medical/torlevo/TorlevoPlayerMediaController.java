/*
 * Control bar for the Polyv player. After setMediaPlayer, a main-thread Handler re-runs tick every
 * second while the bar is showing, refreshing the seek bar, the time text and the play icon from
 * the player. preparedView sets the seek range from the duration and shows the bar. show, hide,
 * pause, resume and detach start or stop the ticking. The orientation methods switch the host
 * Activity's orientation and swap the portrait and landscape bars.
 */
package com.calvera.medical.torlevo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calvera.medical.R;
import com.easefun.polyvsdk.video.PolyvBaseMediaController;
import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * Control bar over the Polyv player: play/pause, position and length, a seek bar, and the
 * portrait (rl_port) and landscape (rl_land) bars with their full-screen, back and cast buttons.
 */
public class TorlevoPlayerMediaController extends PolyvBaseMediaController {
    private static final long TICK_MS = 1000;
    /**
     * Bound to the main looper, so tick can touch the views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PolyvVideoView videoView;
    private ViewGroup playerParent;
    private TorlevoNetworkDetection networkDetection;
    private LinearLayout flowPlayLayout;
    private View rlPort;
    private View rlLand;
    private ImageView ivPlay;
    private TextView tvTime;
    private TextView tvTitle;
    private SeekBar sbPlay;
    /**
     * Set by show and cleared by hide; resume checks it so a hidden bar is not restarted.
     */
    private boolean showing;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Reposts itself, so the chain runs until removeCallbacks cancels it.
            handler.postDelayed(this, TICK_MS);
        }
    };

    public TorlevoPlayerMediaController(Context context) {
        this(context, null);
    }

    public TorlevoPlayerMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TorlevoPlayerMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.torlevo_player_media_controller, this, true);
        rlPort = findViewById(R.id.rl_port);
        rlLand = findViewById(R.id.rl_land);
        ivPlay = findViewById(R.id.iv_play);
        tvTime = findViewById(R.id.tv_time);
        tvTitle = findViewById(R.id.tv_title_land);
        sbPlay = findViewById(R.id.sb_play);
        ivPlay.setOnClickListener(v -> {
            if (videoView == null) return;
            if (videoView.isPlaying()) videoView.pause(true);
            else videoView.start();
            // Refreshes the icon and time right away instead of waiting up to a second for the
            // next tick.
            updateProgress();
        });
        sbPlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. updateProgress also sets the progress, but those calls
                // report fromUser false, so they do not seek back. The progress is in milliseconds
                // because the max is the duration.
                if (fromUser && videoView != null) videoView.seekTo((long) progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Starts with the portrait bar and stays hidden until the video is prepared.
        rlLand.setVisibility(GONE);
        setVisibility(GONE);
    }

    public void setMediaPlayer(PolyvVideoView videoView) {
        this.videoView = videoView;
    }

    public void initConfig(ViewGroup parent) {
        this.playerParent = parent;
    }

    public void setTorlevoNetworkDetetion(TorlevoNetworkDetection detection, LinearLayout flowPlayLayout,
                                          TextView flowPlayButton, TextView cancelFlowPlayButton, int fileType) {
        this.networkDetection = detection;
        this.flowPlayLayout = flowPlayLayout;
        // With no cancel button, nothing is bound. That button only hides the flow-play layout.
        if (cancelFlowPlayButton != null) {
            cancelFlowPlayButton.setOnClickListener(v -> {
                if (this.flowPlayLayout != null) this.flowPlayLayout.setVisibility(GONE);
            });
        }
    }

    public void initSetName(String name) {
        tvTitle.setText(name);
    }

    public void changeToFullScreen() {
        // The orientation is changed only when the context is an Activity, but the bars are
        // swapped either way.
        Activity a = activity();
        if (a != null) a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        rlPort.setVisibility(GONE);
        rlLand.setVisibility(VISIBLE);
    }

    public void changeToPortrait() {
        Activity a = activity();
        if (a != null) a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rlLand.setVisibility(GONE);
        rlPort.setVisibility(VISIBLE);
    }

    private Activity activity() {
        return getContext() instanceof Activity ? (Activity) getContext() : null;
    }

    /** Subtitles are ready; the bar has no subtitle switch to fill. */
    public void preparedSRT(PolyvVideoView videoView) {
    }

    /** The video is prepared: its length is known. */
    public void preparedView() {
        // Kept at 1 or more, so a zero or unknown duration does not leave the seek bar with a max
        // of 0.
        if (videoView != null) sbPlay.setMax(Math.max(1, videoView.getDuration()));
        updateProgress();
        show();
    }

    public void pause() {
        // Stops the ticking but refreshes once, so the icon and time show the paused state.
        handler.removeCallbacks(tick);
        updateProgress();
    }

    public void resume() {
        if (showing) {
            // Any pending tick is removed before posting. Otherwise each call would start another
            // self-reposting chain and the updates would double.
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    public void resetView() {
        sbPlay.setProgress(0);
        tvTime.setText(format(0) + "/" + format(0));
        ivPlay.setImageResource(R.mipmap.btn_play);
    }

    @Override
    public void show() {
        showing = true;
        setVisibility(VISIBLE);
        // The same remove-then-post as in resume, so showing an already shown bar keeps a single
        // chain.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    @Override
    public void hide() {
        showing = false;
        setVisibility(GONE);
        handler.removeCallbacks(tick);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    private void updateProgress() {
        if (videoView == null) return;
        int pos = videoView.getCurrentPosition();
        int dur = videoView.getDuration();
        sbPlay.setProgress(pos);
        // Both values are in milliseconds; format turns them into minutes and seconds.
        tvTime.setText(format(pos) + "/" + format(dur));
        ivPlay.setImageResource(videoView.isPlaying() ? R.mipmap.btn_dlpause : R.mipmap.btn_play);
    }

    /**
     * Whole seconds only, and minutes are not wrapped into hours. For example, 125000 ms gives
     * "02:05" and 3725000 ms gives "62:05".
     */
    private static String format(int ms) {
        int s = ms / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain once the view leaves the window, so the Handler no longer holds the
        // runnable.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
