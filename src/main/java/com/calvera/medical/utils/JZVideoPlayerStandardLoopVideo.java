/*
 * Standard video player that loops: when playback completes on its own, it runs the base
 * completion handling and then starts the video again.
 */
package com.calvera.medical.utils;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

public class JZVideoPlayerStandardLoopVideo extends JZVideoPlayerStandard {

    public JZVideoPlayerStandardLoopVideo(Context context) {
        super(context);
    }

    public JZVideoPlayerStandardLoopVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        startVideo();
    }
}
