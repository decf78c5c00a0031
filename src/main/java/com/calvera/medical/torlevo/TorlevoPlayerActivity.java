/*
 * Full-screen Polyv playback of one video. The caller builds the Intent with newIntent, which
 * stores the vid and a play-mode code. onCreate links the video view and the control bar both
 * ways, binds the orientation buttons, switches to landscape if asked, and only then sets the vid.
 * The lifecycle methods pass resume, stop and destroy on to the player and the bar.
 */
package com.calvera.medical.torlevo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvera.medical.R;
import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * Polyv player screen: plays the vid it is opened with (newIntent) and shows the lesson name
 * (extra "name") above the player.
 */
public class TorlevoPlayerActivity extends AppCompatActivity {
    /**
     * Extra key under which the vid travels.
     */
    private static final String EXTRA_VID = "value";
    private static final String EXTRA_PLAY_MODE = "playMode";

    /**
     * Carried as its int code in the Intent extra, not as the enum itself.
     */
    public enum PlayMode {
        landScape(3),
        portrait(4);

        private final int code;

        PlayMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private PolyvVideoView videoView;
    private TorlevoPlayerMediaController mediaController;

    public static Intent newIntent(Context context, PlayMode playMode, String vid) {
        Intent intent = new Intent(context, TorlevoPlayerActivity.class);
        intent.putExtra(EXTRA_PLAY_MODE, playMode.getCode());
        intent.putExtra(EXTRA_VID, vid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.torlevo_activity_player);
        TextView title = findViewById(R.id.torlevo_player_title);
        title.setText(getIntent().getStringExtra("name"));
        findViewById(R.id.torlevo_player_back).setOnClickListener(v -> finish());
        videoView = findViewById(R.id.torlevo_player_video_view);
        mediaController = findViewById(R.id.torlevo_player_controller);
        // The bar needs the view to read position and drive playback, and the view needs the bar
        // to report to it. So both links are set before any video is loaded.
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
        // On prepare the bar reads the duration for its seek bar range and shows itself.
        videoView.setOnPreparedListener(() -> mediaController.preparedView());
        mediaController.findViewById(R.id.iv_land).setOnClickListener(v -> mediaController.changeToFullScreen());
        mediaController.findViewById(R.id.iv_port).setOnClickListener(v -> mediaController.changeToPortrait());
        // This button switches back to portrait; it does not close the screen.
        mediaController.findViewById(R.id.iv_finish).setOnClickListener(v -> mediaController.changeToPortrait());
        // A missing extra falls back to portrait (code 4), so only an explicit landScape (code 3)
        // starts full screen.
        if (getIntent().getIntExtra(EXTRA_PLAY_MODE, PlayMode.portrait.getCode()) == PlayMode.landScape.getCode()) {
            mediaController.changeToFullScreen();
        }
        // The vid is set last, so the prepared listener and the bar are already in place when
        // loading begins.
        videoView.setVid(getIntent().getStringExtra(EXTRA_VID), 0, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.onActivityResume();
        // The bar restarts its progress ticking only if it is currently showing.
        mediaController.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        videoView.onActivityStop();
        // Stops the bar's once-a-second updates while the screen is not visible.
        mediaController.pause();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the bar is hidden. Hiding also cancels the bar's pending
        // ticks.
        videoView.destroy();
        mediaController.hide();
        super.onDestroy();
    }
}
