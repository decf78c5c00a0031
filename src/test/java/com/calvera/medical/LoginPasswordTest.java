/*
 * Drives the password screens through the me tab and checks each result against the fake server's
 * user records, which password() reads back. The change flow needs a logged-in user, the slider
 * passed in the screen's web view, then the old password and the new one twice. The reset flow
 * needs the slider, a requested SMS code and the new password twice. Slider and password-rule
 * checks answer with a toast at once, while server refusals come back later and are waited for.
 */
package com.calvera.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import android.widget.TextView;

import com.calvera.medical.fifth.login.FindPwdActivity;
import com.calvera.medical.fifth.login.ForgetPassWordActivity;
import com.calvera.medical.fifth.login.LoginActivity;
import com.calvera.medical.utils.MyApplication;

import org.junit.Before;
import org.junit.Test;

/** Changing the password (logged in) and resetting a forgotten one by SMS, from the me tab. */
public class LoginPasswordTest extends AppTest {

    @Before
    public void noSliderPassedYet() {
        // The slider result is a static field, so without this reset a value left by an earlier
        // test could carry over.
        MyApplication.sc_verifyResult = "";
        server.store.list("smsCodes").clear();
        // Tests here change these passwords, so both are put back before each test for the
        // "secret01" and "secret02" assertions to hold.
        server.store.find("users", "mobile", "13800000001").addProperty("password", "secret01");
        server.store.find("users", "mobile", "13800000002").addProperty("password", "secret02");
    }

    private void meTab() {
        agreed();
        nav.launch();
        nav.click(nav.view("text"));
        until(() -> nav.current() instanceof MainActivity);
        nav.click(nav.view("group5"));
    }

    private String password(String mobile) {
        return server.store.find("users", "mobile", mobile).get("password").getAsString();
    }

    private void type(String id, String text) {
        ((TextView) nav.view(id)).setText(text);
    }

    /** Opens the change screen and waits for the server's public key. */
    private void openChange() {
        loggedIn("13800000001");
        meTab();
        nav.click(nav.view("fifth_pwd"));
        until(() -> nav.current() instanceof FindPwdActivity);
        idle(500);
    }

    @Test
    public void changingThePasswordStoresTheNewOne() throws Exception {
        openChange();
        SliderPage.pass((WebView) nav.view("retrieve_webView"));
        // On this screen this field takes the old password.
        type("find_et_phone", "secret01");
        type("find_et_account", "newpass#2024");
        type("find_etTwo_account", "newpass#2024");
        nav.click(nav.view("tv_find"));
        until(() -> nav.current() instanceof MainActivity);
        assertEquals("密码修改成功", lastToast());
        assertEquals("newpass#2024", password("13800000001"));
    }

    @Test
    public void theRulesOfANewPasswordAreCheckedBeforeAnythingIsSent() throws Exception {
        openChange();
        type("find_et_phone", "secret01");
        type("find_et_account", "abc12345");
        type("find_etTwo_account", "abc12345");
        nav.click(nav.view("tv_find"));
        // The slider is not yet passed, so its toast comes first even though the passwords obey
        // the rules.
        assertEquals("您还未通过智能验证！", lastToast());

        SliderPage.pass((WebView) nav.view("retrieve_webView"));
        // Each row holds the new password, its repeat and the toast expected: too short, one kind
        // of character only, and a mismatch.
        String[][] cases = {
                {"abc123", "abc123", "密码长度不能少于8位！"},
                {"abcdefgh", "abcdefgh", "密码必须包含数字、字母、特殊符号中的至少两种组合！"},
                {"abc12345", "abc12346", "两次输入的新密码不一致！"},
        };
        for (String[] c : cases) {
            type("find_et_account", c[0]);
            type("find_etTwo_account", c[1]);
            nav.click(nav.view("tv_find"));
            // Checked at once with no wait, since these toasts come from the device without a
            // request.
            assertEquals(c[2], lastToast());
        }
        // The pause gives any request that slipped out time to land before the stored password is
        // checked as unchanged.
        idle(300);
        assertEquals("secret01", password("13800000001"));
    }

    @Test
    public void aWrongOldPasswordIsRefusedByTheServer() throws Exception {
        openChange();
        SliderPage.pass((WebView) nav.view("retrieve_webView"));
        type("find_et_phone", "not-my-password1");
        type("find_et_account", "newpass#2024");
        type("find_etTwo_account", "newpass#2024");
        nav.click(nav.view("tv_find"));
        // Waited for rather than asserted, because this refusal comes back from the server
        // asynchronously; the screen must stay open.
        until(() -> "原密码错误".equals(lastToast()));
        assertTrue(nav.current() instanceof FindPwdActivity);
        assertEquals("secret01", password("13800000001"));
    }

    @Test
    public void changingNeedsALogin() throws Exception {
        // There is no loggedIn call here, so the change screen is reached from the login screen's
        // forget link with nobody logged in.
        meTab();
        nav.click(nav.view("fifth_login"));
        until(() -> nav.current() instanceof LoginActivity);
        nav.click(nav.view("tv_forget"));
        until(() -> nav.current() instanceof FindPwdActivity);
        idle(500);
        SliderPage.pass((WebView) nav.view("retrieve_webView"));
        type("find_et_phone", "secret01");
        type("find_et_account", "newpass#2024");
        type("find_etTwo_account", "newpass#2024");
        nav.click(nav.view("tv_find"));
        assertEquals("登录异常，请重新登陆后重试！", lastToast());
        assertEquals("secret01", password("13800000001"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        meTab();
        nav.click(nav.view("fifth_forget"));
        until(() -> nav.current() instanceof ForgetPassWordActivity);
        type("forget_phones", "13800000002");
        SliderPage.pass((WebView) nav.view("forget_webView"));
        nav.click(nav.view("tv_getsms"));
        until(() -> server.store.find("smsCodes", "mobile", "13800000002") != null);
        String code = server.store.find("smsCodes", "mobile", "13800000002").get("code").getAsString();

        idle(300);
        // This is a code sure to differ from the sent one: if the server sent "000000" it types
        // "111111", otherwise "000000".
        type("forget_yzm", code.equals("000000") ? "111111" : "000000");
        type("forget_newPwd", "reset#2024");
        type("forget_twoNewPwd", "reset#2024");
        nav.click(nav.view("forget_find"));
        // Waiting for either error toast makes an encryption failure fail the next assertion
        // plainly instead of running into the wait's timeout.
        until(() -> "短信验证码错误".equals(lastToast()) || "密码加密失败".equals(lastToast()));
        assertEquals("短信验证码错误", lastToast());
        assertEquals("secret02", password("13800000002"));

        // The same screen is reused with the right code, so the wrong try must not have spent it.
        type("forget_yzm", code);
        nav.click(nav.view("forget_find"));
        until(() -> nav.current() instanceof MainActivity);
        assertEquals("密码重置成功,请前往登录吧！", lastToast());
        assertEquals("reset#2024", password("13800000002"));
    }
}
