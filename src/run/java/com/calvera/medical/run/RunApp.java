package com.calvera.medical.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app the way a user would (Application + the manifest's launcher
 * activity) inside Robolectric, outside the test suite, and saves screenshots.
 *
 *   mvn -q -Prun test [-Dapp.actions="click:load_button;wait:status=Fetched 2 items from server;shot:after"]
 *
 * Robolectric's sandbox is made by its JUnit runner, so this main hands
 * AppSession to JUnitCore; AppSession does the work and prints the PNG paths.
 */
public final class RunApp {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppSession.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
