package com.calvera.medical.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.calvera.medical.Loopers;
import com.calvera.medical.Navigator;
import com.calvera.medical.Screens;
import com.calvera.medical.SliderPage;
import com.calvera.medical.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * One app session, from the launcher. Actions (-Dapp.actions, ';'-separated) drive it like a user,
 * always on the screen on top:
 *   click:ID          a finger's tap on the view with that id name (it must show, be enabled and not covered)
 *   tap:TEXT          a tap on the shown view whose text is TEXT (scrolled to; the touch goes to what holds it)
 *   swipe:TEXT        a left swipe across the list row that shows TEXT (slides its menu open)
 *   type:ID=TEXT      setText on a TextView/EditText
 *   wait:ID=TEXT      run the main looper until that view shows TEXT (10 s max)
 *   idle:MS           run the main looper for MS milliseconds of wall time
 *   tab:N             tap the bottom bar's tab N (1-5) of the main screen
 *   back              the back key
 *   start:CLASS k=v   start a declared screen (class name under com.calvera.medical, or full) with extras,
 *                     each in the type the screen reads it with (Extras)
 *   slide:ID          pass the slider captcha page in WebView ID (what its script does; see SliderPage)
 *   sms:ID=MOBILE     type into ID the SMS code the stand-in server last sent to MOBILE (the user reads it)
 *   gps:LAT,LNG       the device's last GPS fix (what the phone's GPS would report)
 *   shot:NAME         screenshot to <app.out>/run/NAME.png
 * A screenshot "start" is always taken after launch, "end" after the actions. After each action the
 * new toasts and the texts of a dialog that has just shown are printed; when the app closes its last
 * screen the session ends there, with success.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppSession {
    private static StubServer server;

    /** Before the Application starts: the clinical part binds its hosts in onCreate. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = Boolean.parseBoolean(System.getProperty("app.stub", "true")) ? StubServer.start() : null;
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void run() throws Exception {
        File out = new File(System.getProperty("app.out", "target"), "run");
        String actions = System.getProperty("app.actions", "").trim();
        {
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
            // Robolectric's stand-in view animation fails on a dialog's decor view (LoadingDialog)
            org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
            Navigator nav = new Navigator();
            nav.launch();
            shoot(nav, out, "start");
            Said said = new Said();
            for (String action : actions.isEmpty() ? new String[0] : actions.split(";")) {
                perform(nav, action.trim(), out, server);
                said.print(nav);
                if (nav.current() == null) {
                    System.out.println("app exited: its last screen closed");
                    return;
                }
            }
            shoot(nav, out, "end");
            nav.closeAll();
        }
    }

    private static void perform(Navigator nav, String action, File out, StubServer server) throws Exception {
        System.out.println("action: " + action + " (on " + nav.current().getClass().getSimpleName() + ")");
        int colon = action.indexOf(':');
        String verb = colon < 0 ? action : action.substring(0, colon);
        String arg = colon < 0 ? "" : action.substring(colon + 1);
        switch (verb) {
            case "click":
                nav.click(nav.view(arg));
                break;
            case "tap":
                nav.tap(arg);
                break;
            case "swipe":
                nav.swipe(Navigator.rowOf(nav.shown(arg)));
                break;
            case "tab":
                nav.click(nav.view("group" + arg));
                break;
            case "back":
                nav.back();
                break;
            case "type": {
                String[] kv = arg.split("=", 2);
                ((TextView) nav.reachable(nav.view(kv[0]))).setText(kv[1]);
                nav.settle();
                break;
            }
            case "wait": {
                String[] kv = arg.split("=", 2);
                Loopers.idleUntil(() -> {
                    nav.settle();
                    return ((TextView) nav.view(kv[0])).getText().toString().equals(kv[1]);
                }, 10_000);
                break;
            }
            case "idle": {
                long end = System.currentTimeMillis() + Long.parseLong(arg);
                Loopers.idleUntil(() -> {
                    nav.settle();
                    return System.currentTimeMillis() >= end;
                }, Long.parseLong(arg) + 1000);
                break;
            }
            case "start": {
                String[] parts = arg.trim().split("\\s+");
                String name = parts[0].replaceFirst("^\\.", "");
                // a full name starts with a top-level domain; any other is under com.calvera.medical
                String cls = name.matches("(com|net|org)\\..*") ? name : "com.calvera.medical." + name;
                Context app = ApplicationProvider.getApplicationContext();
                Intent intent = new Intent().setComponent(new ComponentName(app.getPackageName(), cls));
                Extras.put(intent, java.util.Arrays.copyOfRange(parts, 1, parts.length));
                nav.start(intent);
                break;
            }
            case "slide":
                SliderPage.pass((android.webkit.WebView) nav.reachable(nav.view(arg)));
                nav.settle();
                break;
            case "sms": {
                String[] kv = arg.split("=", 2);
                ((TextView) nav.reachable(nav.view(kv[0]))).setText(server.store.find("smsCodes", "mobile", kv[1]).get("code").getAsString());
                nav.settle();
                break;
            }
            case "gps": {
                String[] latLng = arg.split(",");
                android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(latLng[0]));
                fix.setLongitude(Double.parseDouble(latLng[1]));
                Context app = ApplicationProvider.getApplicationContext();
                shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                        .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
                break;
            }
            case "shot":
                shoot(nav, out, arg);
                break;
            default:
                throw new IllegalArgumentException("unknown action " + action);
        }
    }

    /** What the app said since the last look: new toasts, and the texts of a dialog that has just shown. */
    private static final class Said {
        private int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        private java.util.Set<android.app.Dialog> showing = new java.util.HashSet<>();

        void print(Navigator nav) {
            java.util.List<android.widget.Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (; toasts < shown.size(); toasts++) {
                System.out.println("toast: " + Navigator.toastText(shown.get(toasts)));
            }
            java.util.Set<android.app.Dialog> now = new java.util.HashSet<>();
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.getWindow() != null && now.add(d) && !showing.contains(d)) {
                    java.util.List<String> texts = new java.util.ArrayList<>();
                    texts(d.getWindow().getDecorView(), texts);
                    System.out.println("dialog: " + String.join(" | ", texts));
                }
            }
            showing = now;
        }

        private static void texts(android.view.View v, java.util.List<String> into) {
            if (v.getVisibility() != android.view.View.VISIBLE) {
                return;
            }
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                into.add(((TextView) v).getText().toString());
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    texts(((android.view.ViewGroup) v).getChildAt(i), into);
                }
            }
        }
    }

    private static void shoot(Navigator nav, File out, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = nav.current();
        File png = Screens.screenshot(activity, new File(out, name + ".png"));
        System.out.println("screenshot: " + png.getAbsolutePath() + " (" + activity.getClass().getSimpleName() + ")");
    }
}
