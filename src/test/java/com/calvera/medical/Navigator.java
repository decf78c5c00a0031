package com.calvera.medical;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Runs the app's screens as Android would: Robolectric only records the intents an activity
 * starts, so after each step this starts them (the newest on top), and takes finished ones off
 * the stack, handing their result to the screen below when it asked for one.
 */
public final class Navigator {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /** The device is online on Wi-Fi, as a phone with internet reports it. */
    public Navigator() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Starts the manifest's launcher activity. */
    public Activity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launch);
    }

    /** Starts a declared screen by intent, as another app or the system would. */
    public Activity start(Intent intent) {
        open(intent);
        settle();
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    public int depth() {
        return stack.size();
    }

    /** Idles the main looper, then follows what the screens started or finished, until quiet. */
    public void settle() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    open(next);
                    changed = true;
                }
            }
            for (ActivityController<? extends Activity> c : stack) {
                if (c.get() == null) {
                    continue;
                }
                ShadowActivity s = shadowOf(c.get());
                while ((next = s.getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                        open(next);
                        changed = true;
                    }
                }
            }
            // a finished screen below the top (one that started the next and closed) just goes
            for (java.util.Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
                ActivityController<? extends Activity> c = it.next();
                if (c != stack.peek() && c.get().isFinishing()) {
                    it.remove();
                    c.stop().destroy();
                    changed = true;
                }
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                ShadowActivity s = shadowOf(done.get());
                done.pause().stop().destroy();
                if (!stack.isEmpty()) {
                    Activity below = stack.peek().get();
                    ShadowActivity.IntentForResult asked = shadowOf(below).getNextStartedActivityForResult();
                    if (asked != null) {
                        shadowOf(below).receiveResult(asked.intent, s.getResultCode(), s.getResultIntent());
                    }
                    stack.peek().restart().resume();
                }
                changed = true;
            }
            if (!changed) {
                return;
            }
        }
    }

    /** The back key on the top screen. */
    public void back() {
        current().onBackPressed();
        settle();
    }

    public void click(View v) {
        v.performClick();
        settle();
    }

    /** The view with that id name in the dialog on top, else in the top screen. */
    public View view(String idName) {
        Activity a = current();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        View v = id == 0 ? null : d != null && d.isShowing() ? d.findViewById(id) : null;
        v = v != null || id == 0 ? v : a.findViewById(id);
        if (v == null) {
            throw new IllegalArgumentException("no view with id " + idName + " on " + a.getClass().getSimpleName());
        }
        return v;
    }

    /**
     * Turns the device ("land" or "port"), as the system does when a screen asks for another
     * orientation: the screen gets the new configuration (its onConfigurationChanged, where its
     * manifest entry takes orientation changes itself).
     */
    public void rotate(Activity a, String orientation) {
        org.robolectric.RuntimeEnvironment.setQualifiers("+" + orientation);
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() == a) {
                c.configurationChange(a.getApplicationContext().getResources().getConfiguration());
            }
        }
        settle();
    }

    /** Closes every screen. */
    public void closeAll() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.pop();
            c.pause().stop().destroy();
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                stack.peek().pause();
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.push(c);
            c.setup();
            if (stack.size() > 1) {
                // the screen below is now hidden
                ActivityController<? extends Activity> top = stack.pop();
                stack.peek().stop();
                stack.push(top);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("not a class of the app: " + intent, e);
        }
    }
}
