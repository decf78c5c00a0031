/*
 * Walks the SMS-code login from the launcher through the me tab and checks what a login leaves
 * behind: the token and phone in MMKV, the static login fields, the UserLoginMessage file and the
 * me tab's views. askCode types the phone, passes the slider and requests a code, then waits until
 * the fake server has stored one. sentCode reads that code back so a test can type it or a wrong
 * one. Logging in also needs the terms checkbox ticked. Other tests cover an unregistered phone,
 * the slider and terms checks, the weak-password warning and the bind mode opened with an openId
 * extra.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.calvera.medical.RSALLogin.PasswordWeakDialog;
import com.calvera.medical.fifth.login.FindPwdActivity;
import com.calvera.medical.fifth.login.LoginActivity;
import com.calvera.medical.fragments.FifthFragment;
import com.calvera.medical.fragments.MainFragment;
import com.calvera.medical.utils.LoginFailTipDialog;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Log in by SMS code from the me tab: the slider, the code, the terms, and what a login leaves. */
public class LoginTest extends AppTest {

    @Before
    public void noSliderPassedYet() {
        // The slider result is a static field, so this reset keeps a pass from carrying over into
        // the next test.
        MyApplication.sc_verifyResult = "";
    }

    /**
     * Waits for the main screen to be current and returns it, for tests that look up its views
     * directly.
     */
    private MainActivity main() {
        until(() -> nav.current() instanceof MainActivity);
        return (MainActivity) nav.current();
    }

    /**
     * Returns the class of the first visible fragment in the main screen, or null if none is
     * visible, which tells which tab is showing.
     */
    private static Class<?> shownTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getClass();
            }
        }
        return null;
    }

    /** From the launcher to the login screen through the me tab. */
    private LoginActivity openLogin() {
        agreed();
        nav.launch();
        nav.click(nav.view("text"));
        MainActivity main = main();
        nav.click(main.findViewById(R.id.group5));
        nav.click(nav.view("fifth_login"));
        until(() -> nav.current() instanceof LoginActivity);
        return (LoginActivity) nav.current();
    }

    private void askCode(String mobile) throws Exception {
        // Emptying the codes first means the wait below can only be met by this request.
        server.store.list("smsCodes").clear();
        ((TextView) nav.view("et_account")).setText(mobile);
        SliderPage.pass((WebView) nav.view("login_webView"));
        nav.click(nav.view("tv_getsms"));
        until(() -> server.store.find("smsCodes", "mobile", mobile) != null);
    }

    private String sentCode(String mobile) {
        return server.store.find("smsCodes", "mobile", mobile).get("code").getAsString();
    }

    @Test
    public void loggingInBySmsCodeLeavesTheLoginAndTheMeTabAndMainShowTheUser() throws Exception {
        openLogin();
        askCode("13800000001");
        // The button's countdown text shows the request was accepted before the code is typed.
        until(() -> ((TextView) nav.view("tv_getsms")).getText().toString().endsWith("s"));
        ((TextView) nav.view("et_pwd")).setText(sentCode("13800000001"));
        nav.click(nav.view("ck"));
        nav.click(nav.view("tv_login"));

        MainActivity main = main();
        // The parcel badge on the main screen reaching "1" shows that the loads after login have
        // come back.
        until(() -> "1".equals(((TextView) main.findViewById(R.id.express_vert_text)).getText().toString()));
        assertEquals("token-1001", MmkvUtils.getInstance().getValues("tag_token"));
        assertEquals("13800000001", MmkvUtils.getInstance().getValues("MMKV_PHONE"));
        assertEquals("true", MyApplication.userLoginFields[0]);
        assertEquals("1001", MyApplication.userLoginFields[3]);
        assertEquals("13800000001", MyApplication.userLoginFields[10]);
        File file = new File(main.getExternalFilesDir(null), "UserLoginMessage");
        String saved = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // The saved file holds label-value pairs joined by "&"; the check needs the phone as the
        // first name value and user id 1001 somewhere in it.
        assertTrue(saved, saved.startsWith("是否登录：true&用户名：13800000001&") && saved.contains("用户id：1001&"));
        assertEquals("the login goes on to the home tab", MainFragment.class, shownTab(main));
        // This user's stored password passes as strong, so no warning dialog appears.
        assertNull("a strong password: no warning", shownDialog());

        nav.click(main.findViewById(R.id.group5));
        assertEquals(FifthFragment.class, shownTab(main));
        assertEquals("13800000001", ((TextView) nav.view("fifth_name")).getText().toString());
        assertEquals(View.VISIBLE, nav.view("fifth_logout").getVisibility());
        assertEquals("1", ((TextView) nav.view("fifth_expressnum")).getText().toString());
    }

    @Test
    public void aWrongCodeIsRefusedByTheServerAndNothingIsLoggedIn() throws Exception {
        openLogin();
        askCode("13800000002");
        String right = sentCode("13800000002");
        ((TextView) nav.view("et_pwd")).setText(right.equals("000000") ? "111111" : "000000");
        nav.click(nav.view("ck"));
        nav.click(nav.view("tv_login"));

        // The refusal shows as a dialog rather than a toast, and the login screen stays current.
        until(() -> shownDialog() instanceof LoginFailTipDialog);
        assertTrue(nav.current() instanceof LoginActivity);
        assertNull(MmkvUtils.getInstance().getValues("tag_token"));
        assertNull(MyApplication.userLoginFields[3]);
        // A failed attempt does not use up the stored code.
        assertEquals("the right code is still unused", right, sentCode("13800000002"));
    }

    @Test
    public void aPhoneWithoutAccountIsToldSoAndTheSliderPassStaysGood() throws Exception {
        server.store.list("smsCodes").clear();
        openLogin();
        ((TextView) nav.view("et_account")).setText("13900000009");
        SliderPage.pass((WebView) nav.view("login_webView"));
        nav.click(nav.view("tv_getsms"));
        // The refusal for an unknown phone comes from the server, so it is waited for, and no code
        // is stored.
        until(() -> "该手机号未注册".equals(lastToast()));
        assertTrue(server.store.list("smsCodes").isEmpty());

        ((TextView) nav.view("et_account")).setText("13800000001");
        // There is no new slider pass before this request, which shows the refused request did not
        // spend the earlier one.
        nav.click(nav.view("tv_getsms"));
        until(() -> server.store.find("smsCodes", "mobile", "13800000001") != null);
    }

    @Test
    public void noCodeWithoutTheSliderAndNoLoginWithoutTheTerms() throws Exception {
        server.store.list("smsCodes").clear();
        openLogin();
        ((TextView) nav.view("et_account")).setText("13800000001");
        nav.click(nav.view("tv_getsms"));
        // Without a slider pass the request is stopped on the device with a toast, checked without
        // waiting.
        assertEquals("请先验证后再获取短信验证码!", lastToast());
        // The pause lets any request that went out reach the server before the check that no code
        // was stored.
        idle(300);
        assertNull(server.store.find("smsCodes", "mobile", "13800000001"));

        // the slider's param is good for one code: a second request asks for the slider again
        SliderPage.pass((WebView) nav.view("login_webView"));
        nav.click(nav.view("tv_getsms"));
        until(() -> ((TextView) nav.view("tv_getsms")).getText().toString().endsWith("s"));
        // the button takes no tap until its minute is over
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        until(() -> "获取验证码".equals(((TextView) nav.view("tv_getsms")).getText().toString()));
        nav.click(nav.view("tv_getsms"));
        assertEquals("请重新滑动验证！", lastToast());

        ((TextView) nav.view("et_pwd")).setText(sentCode("13800000001"));
        // The terms checkbox "ck" is never clicked in this test, so the login is refused before
        // any request.
        nav.click(nav.view("tv_login"));
        assertEquals("请先同意用户协议！", lastToast());
        idle(300);
        assertNotNull("no login was asked: the code is unused", server.store.find("smsCodes", "mobile", "13800000001"));
        assertNull(MmkvUtils.getInstance().getValues("tag_token"));
    }

    @Test
    public void aWeakPasswordIsWarnedAfterLoginAndTheWarningLeadsToChangingIt() throws Exception {
        // A weak stored password for this user makes the app show the warning after logging in.
        server.store.find("users", "mobile", "13800000002").addProperty("password", "123456");
        openLogin();
        askCode("13800000002");
        ((TextView) nav.view("et_pwd")).setText(sentCode("13800000002"));
        nav.click(nav.view("ck"));
        nav.click(nav.view("tv_login"));

        MainActivity main = main();
        until(() -> shownDialog() instanceof PasswordWeakDialog);
        // The login flag in MMKV is set even while the warning is up.
        assertTrue(MmkvUtils.getInstance().getBolValues("Login_trueAndFalse", false));
        nav.click(shownDialog().findViewById(R.id.btn_modify));
        until(() -> nav.current() instanceof FindPwdActivity);
    }

    @Test
    public void weChatBindModeLogsInAndTheBindIsRefused() throws Exception {
        agreed();
        // Starting the login screen directly with an openId extra puts it in bind mode, which the
        // changed title shows.
        Intent bind = new Intent(ApplicationProvider.getApplicationContext(), LoginActivity.class);
        bind.putExtra("openId", "wx-open-1");
        nav.start(bind);
        assertEquals("绑定手机号", ((TextView) nav.view("login_title")).getText().toString());
        askCode("13800000001");
        ((TextView) nav.view("et_pwd")).setText(sentCode("13800000001"));
        nav.click(nav.view("ck"));
        nav.click(nav.view("tv_login"));

        // The fake server records each bind request and refuses this one, so the user record gets
        // no openid, yet the token from the login itself is kept.
        until(() -> !server.store.list("wxBindRequests").isEmpty());
        JsonObject asked = server.store.list("wxBindRequests").get(0);
        assertEquals("wx-open-1", asked.get("openid").getAsString());
        assertEquals("refused", asked.get("result").getAsString());
        assertFalse(server.store.find("users", "mobile", "13800000001").has("openid"));
        assertEquals("token-1001", MmkvUtils.getInstance().getValues("tag_token"));
    }
}
