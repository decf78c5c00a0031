package com.calvera.medical;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waiting for work that hops threads (IO dispatcher, DataStore, OkHttp) and back to main. */
public final class Loopers {
    private Loopers() {}

    /**
     * In LooperMode.PAUSED (Robolectric's default) nothing posted to the main
     * looper runs until the test idles it; a background thread's result stays
     * queued. So: idle, check, sleep a little, until the condition holds.
     */
    public static void idleUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + timeoutMillis + " ms");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
