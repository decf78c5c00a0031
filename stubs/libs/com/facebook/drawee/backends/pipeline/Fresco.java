/*
 * Stand-in for Fresco's Fresco entry point (served, but its native SoLoader can't load on the JVM).
 * Images of the stand-in SimpleDraweeView load through Glide, so there is nothing to set up.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean hasBeenInitialized() {
        return initialized;
    }
}
