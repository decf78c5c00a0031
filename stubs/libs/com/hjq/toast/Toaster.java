/*
 * Stand-in for getActivity's Toaster (com.hjq.toast, not served): init(Application) and show(...)
 * shown as a short android.widget.Toast on the main thread.
 */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {
    private static Application sApplication;
    private static Handler sHandler;

    private Toaster() {
    }

    public static void init(Application application) {
        sApplication = application;
        sHandler = new Handler(Looper.getMainLooper());
    }

    public static void show(CharSequence text) {
        // Before init this returns silently, while the Toaster library throws an
        // IllegalStateException when show is called without init.
        if (sApplication == null || text == null || text.length() == 0) {
            return;
        }
        final CharSequence message = text;
        Runnable r = () -> Toast.makeText(sApplication, message, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            sHandler.post(r);
        }
    }

    public static void show(int id) {
        if (sApplication == null) {
            return;
        }
        show(sApplication.getString(id));
    }

    public static void show(Object object) {
        show(object != null ? String.valueOf(object) : "null");
    }
}
