package com.calvera.medical.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.calvera.medical.Loopers;
import com.calvera.medical.Screens;
import com.calvera.medical.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * One app session. Actions (-Dapp.actions, ';'-separated) drive it like a user:
 *   click:ID          performClick() on the view with that id name
 *   type:ID=TEXT      setText on a TextView/EditText
 *   wait:ID=TEXT      run the main looper until that view shows TEXT (10 s max)
 *   idle:MS           run the main looper for MS milliseconds of wall time
 *   shot:NAME         screenshot to <app.out>/run/NAME.png
 * A screenshot "start" is always taken after launch, "end" after the actions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppSession {

    @Test
    public void run() throws Exception {
        File out = new File(System.getProperty("app.out", "target"), "run");
        String actions = System.getProperty("app.actions", "").trim();
        try (StubServer server = Boolean.parseBoolean(System.getProperty("app.stub", "true")) ? StubServer.start() : null) {
            if (server != null) {
                System.out.println("stub server: " + server.baseUrl());
            }
            Context context = ApplicationProvider.getApplicationContext();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch == null) {
                System.out.println("application: " + context.getClass().getName() + ", no launcher activity in the manifest yet");
                return;
            }
            System.out.println("application: " + context.getClass().getName()
                    + ", launcher: " + launch.getComponent().getClassName());
            try (ActivityScenario<Activity> scenario = ActivityScenario.launch(launch)) {
                scenario.onActivity(activity -> {
                    try {
                        shoot(activity, out, "start");
                        for (String action : actions.isEmpty() ? new String[0] : actions.split(";")) {
                            perform(activity, action.trim(), out);
                        }
                        shoot(activity, out, "end");
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                });
            }
        }
    }

    private static void perform(Activity activity, String action, File out) throws Exception {
        System.out.println("action: " + action);
        int colon = action.indexOf(':');
        String verb = action.substring(0, colon);
        String arg = action.substring(colon + 1);
        switch (verb) {
            case "click":
                view(activity, arg).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                break;
            case "type": {
                String[] kv = arg.split("=", 2);
                ((TextView) view(activity, kv[0])).setText(kv[1]);
                shadowOf(Looper.getMainLooper()).idle();
                break;
            }
            case "wait": {
                String[] kv = arg.split("=", 2);
                TextView v = (TextView) view(activity, kv[0]);
                Loopers.idleUntil(() -> v.getText().toString().equals(kv[1]), 10_000);
                break;
            }
            case "idle": {
                long end = System.currentTimeMillis() + Long.parseLong(arg);
                Loopers.idleUntil(() -> System.currentTimeMillis() >= end, Long.parseLong(arg) + 1000);
                break;
            }
            case "shot":
                shoot(activity, out, arg);
                break;
            default:
                throw new IllegalArgumentException("unknown action " + action);
        }
    }

    private static View view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View v = id == 0 ? null : activity.findViewById(id);
        if (v == null) {
            throw new IllegalArgumentException("no view with id " + idName);
        }
        return v;
    }

    private static void shoot(Activity activity, File out, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        File png = Screens.screenshot(activity, new File(out, name + ".png"));
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
