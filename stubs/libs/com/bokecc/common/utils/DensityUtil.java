/*
 * Stand-in for the CC (bokecc) SDK's DensityUtil (vendor SDK): dp to px.
 */
package com.bokecc.common.utils;

import android.content.Context;

public class DensityUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
