/*
 * Stand-in for the CC (bokecc) SDK's InitializeManager (vendor SDK): records that the SDK was set up.
 */
package com.bokecc.sdk.mobile.play;

import android.app.Application;

public class InitializeManager {
    private static InitializeManager instance;
    private final Application application;
    private boolean initialized;

    private InitializeManager(Application application) {
        this.application = application;
    }

    public static synchronized InitializeManager getInstance(Application application) {
        if (instance == null) {
            instance = new InitializeManager(application);
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
