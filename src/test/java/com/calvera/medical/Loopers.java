package com.calvera.medical;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waiting for work that hops threads (IO dispatcher, DataStore, OkHttp) and back to main. */
public final class Loopers {
    private Loopers() {}

    /**
     * In LooperMode.PAUSED (Robolectric's default) nothing posted to the main
     * looper runs until the test idles it; a background thread's result stays
     * queued, and delayed posts wait for the looper's clock. So: advance the
     * clock 10 ms and run what is due, check, sleep 10 ms, until the condition holds.
     */
    public static void idleUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            // the looper's clock moves with the wall clock, so delayed posts and timers come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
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
