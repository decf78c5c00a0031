package com.calvera.medical.torlevo;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen helpers of the player screens.
 */
public class TorlevoScreenUtils {
    /** Height of a 16:9 player as wide as the screen. */
    public static int generateHeight16_9(Activity activity) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        return width * 9 / 16;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
