/*
 * Drives the clinical start screen under Robolectric: each test opens it through start(), taps one
 * of its buttons, then waits on a toast, on the user manager's login state or on what the fake
 * server's store holds. Every test begins logged out, because start() logs out before launching.
 * The tests share the server's store, so aChangedPasswordLogsNobodyIn edits a stored user and puts
 * the value back in a finally block.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pridenor.doctor.config.YddUserManager;
import com.pridenor.doctor.pages.home.HomeActivity;
import com.pridenor.doctor.pages.start.StartActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The clinical part's start screen (nothing in the app starts it: started by intent): login by
 * code, the two password logins and the way into the home with a test phone.
 */
public class ClinicalStartTest extends AppTest {

    private StartActivity start() {
        // Logging out before the launch gives every test a logged-out start, so a login left over
        // from an earlier test cannot make a userIsLogin check pass or fail regardless of the
        // button tapped.
        YddUserManager.getInstance().logoutUser(false);
        nav.start(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        return (StartActivity) nav.current();
    }

    @Test
    public void theCodeLogsTheCodesUserIn() {
        start();
        // The code field comes prefilled, and this check pins that value, since the login that
        // follows uses it and is expected to land on user 3001.
        assertEquals("EVPAY7C3EF", ((EditText) nav.view("codeEt")).getText().toString());
        nav.click(nav.view("tBtn"));
        until(() -> "登录成功".equals(lastToast()));
        assertEquals(3001, YddUserManager.getInstance().userId());
        assertEquals("临床学员", YddUserManager.getInstance().userName());
    }

    @Test
    public void anUnknownCodeShowsTheServersMessageAndLogsNobodyIn() {
        start();
        ((EditText) nav.view("codeEt")).setText("NOSUCHCODE");
        nav.click(nav.view("tBtn"));
        until(() -> "登录码无效".equals(lastToast()));
        assertFalse(YddUserManager.getInstance().userIsLogin());
    }

    @Test
    public void thePasswordLoginOfTheOrganisationLogsInAndFetchesTheProfile() {
        start();
        nav.click(nav.view("t6Btn"));
        until(() -> "已调用密码登录".equals(lastToast()));
        assertEquals(3001, YddUserManager.getInstance().userId());
    }

    @Test
    public void theDevicePasswordLoginSendsTheDevice() {
        start();
        nav.click(nav.view("t7Btn"));
        until(() -> "已调用密码登录".equals(lastToast()));
        assertTrue(YddUserManager.getInstance().userIsLogin());
        // The device login is found among the stored logins by its deviceType "2", and the
        // assertions then check that it arrived with phoneSystem "android".
        JsonObject login = server.store.find("clinicalLogins", "deviceType", "2");
        assertNotNull("the device login reached the server", login);
        assertEquals("android", login.get("phoneSystem").getAsString());
    }

    @Test
    public void aChangedPasswordLogsNobodyIn() {
        JsonObject user = server.store.find("clinicalUsers", "userId", "3001");
        user.addProperty("password", "changed1");
        try {
            start();
            nav.click(nav.view("t6Btn"));
            // No toast marks a refused login here, so the test idles a fixed 1500 ms, which must
            // cover the request's round trip, before checking that nobody is logged in.
            idle(1500);
            assertFalse(YddUserManager.getInstance().userIsLogin());
        } finally {
            // Puts the stored password back even when an assertion fails, so the password-login
            // tests that run later still succeed against the same store.
            user.addProperty("password", "222222");
        }
    }

    @Test
    public void theHomeButtonOpensTheHomeWithATestPhoneThatGetsItsAccount() {
        start();
        nav.click(nav.view("t3Btn"));
        until(() -> nav.current() instanceof HomeActivity);
        String phone = ((HomeActivity) nav.current()).getMPhoneNumber();
        // The pattern accepts 13522222290 through 13522222298, and the phone is passed as the
        // assertion message so that a mismatching value is printed.
        assertTrue(phone, phone.matches("1352222229[0-8]"));
        until(() -> YddUserManager.getInstance().userIsLogin());
        // Checks that an account was created on the server under that exact phone.
        assertNotNull(server.store.find("clinicalUsers", "phone", phone));
    }
}
