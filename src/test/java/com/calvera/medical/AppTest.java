package com.calvera.medical;

import com.calvera.medical.server.StubServer;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the stand-in server for the test class, a fresh navigator per test,
 * and the app's process-wide state (login fields) cleared as a new process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;
    protected Navigator nav;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Before
    public void newProcess() {
        Arrays.fill(MyApplication.userLoginFields, null);
        nav = new Navigator();
    }

    @After
    public void closeScreens() {
        nav.closeAll();
    }

    /** The user agreed to the privacy policy on an earlier launch. */
    protected void agreed() {
        MmkvUtils.getInstance().setValues("tag_user_is_agree", "1");
        MmkvUtils.getInstance().setValues("tag_disagree_tems", "同意");
    }

    /** Logged in as the seed user with this phone, as fifth.login.LoginActivity leaves it. */
    protected void loggedIn(String mobile) {
        JsonObject u = server.store.find("users", "mobile", mobile);
        MmkvUtils.getInstance().setValues("MMKV_PHONE", mobile);
        MmkvUtils.getInstance().setValues("tag_token", "token-" + u.get("id").getAsString());
        String[] fields = MyApplication.userLoginFields;
        fields[0] = "true";
        fields[1] = mobile;
        fields[3] = u.get("id").getAsString();
        fields[5] = "";
        fields[6] = "false";
        fields[7] = "false";
        fields[8] = "false";
        fields[9] = "false";
        fields[10] = mobile;
    }

    /** Runs the app (main looper and started screens) until the condition holds. */
    protected void until(BooleanSupplier condition) {
        Loopers.idleUntil(() -> {
            nav.settle();
            return condition.getAsBoolean();
        }, 30_000);
    }

    /** Runs the app for ms of wall time (for what should not happen). */
    protected void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        until(() -> System.currentTimeMillis() >= end);
    }

    protected static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null : Navigator.toastText(ShadowToast.getLatestToast());
    }

    protected static android.app.Dialog shownDialog() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }
}
