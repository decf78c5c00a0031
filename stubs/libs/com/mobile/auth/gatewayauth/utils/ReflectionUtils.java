/*
 * Stand-in for the Alibaba number-auth SDK's ReflectionUtils (vendor SDK, not obtainable):
 * getApplication answers the running Application (ActivityThread.currentApplication, as the SDK
 * does), getActivity the activity in front, tracked with ActivityLifecycleCallbacks registered on
 * the first call to either.
 */
package com.mobile.auth.gatewayauth.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ReflectionUtils {
    private static Application application;
    private static final List<Activity> ACTIVITIES = new ArrayList<>();
    private static Activity resumed;

    public static synchronized Application getApplication() {
        Application current;
        try {
            current = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
        if (current != application) {
            // a new process's Application: track its activities from now on
            application = current;
            ACTIVITIES.clear();
            resumed = null;
            if (current != null) {
                current.registerActivityLifecycleCallbacks(new Tracker());
            }
        }
        return application;
    }

    /** The resumed activity, else the newest live one, else null. */
    public static synchronized Activity getActivity() {
        getApplication();
        if (resumed != null) return resumed;
        return ACTIVITIES.isEmpty() ? null : ACTIVITIES.get(ACTIVITIES.size() - 1);
    }

    private static final class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (ReflectionUtils.class) {
                ACTIVITIES.remove(activity);
                ACTIVITIES.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (ReflectionUtils.class) {
                resumed = activity;
                ACTIVITIES.remove(activity);
                ACTIVITIES.add(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            synchronized (ReflectionUtils.class) {
                if (resumed == activity) resumed = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (ReflectionUtils.class) {
                ACTIVITIES.remove(activity);
                if (resumed == activity) resumed = null;
            }
        }
    }
}
