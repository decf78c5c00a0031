/*
 * Drives the older login, registration and forgotten-password screens against the stub server and
 * checks what each leaves behind: the user file, the app's user object, the default Account row,
 * shared preferences and the server's user records. Fields are filled through type(). SMS codes
 * come from smsCode(), which taps the send button and reads the code the server stored for that
 * mobile. Registration and reset store the password as md5Hex of "kingadmin" followed by the plain
 * password, and the tests recompute it to compare. The reset test then logs in with the new
 * password.
 */
package com.calvera.medical.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.calvera.medical.AppTest;
import com.calvera.medical.SchoolApp;
import com.calvera.medical.activity.ForgetPwdActivity;
import com.calvera.medical.activity.LoginActivity;
import com.calvera.medical.activity.MainActivity;
import com.calvera.medical.activity.MajorListActivity;
import com.calvera.medical.activity.RegistActivity;
import com.calvera.medical.data.entity.Account;
import com.calvera.medical.fragment.CurriculumFragmen;
import com.calvera.medical.fragment.HomeFragment;
import com.calvera.medical.fragment.MeFragment;
import com.calvera.medical.tab.SchoolTabPager;
import com.calvera.medical.utils.FileUtil;
import com.calvera.medical.utils.MyUtils;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The older generation's account screens: login, register with SMS code and major, forgot password. */
public class OldLoginTest extends AppTest {

    /**
     * Sets the text directly, without key events, so the screen only sees the field's final text.
     */
    private void type(String id, String text) {
        ((EditText) nav.reachable(nav.view(id))).setText(text);
    }

    private static String userFile() {
        return ApplicationProvider.getApplicationContext().getFilesDir() + "download/user";
    }

    /** Asks the gateway for a code and returns the one the phone was sent (what the start command's sms: reads). */
    private String smsCode(String phone) {
        // Waits for two things before reading the code: the server has stored a code for this
        // mobile, and the screen has disabled the phone field once the request went out.
        nav.click(nav.view("get_valid_btn"));
        until(() -> server.store.find("smsCodes", "mobile", phone) != null);
        until(() -> !nav.view("tele_num_et").isEnabled());
        return server.store.find("smsCodes", "mobile", phone).get("code").getAsString();
    }

    @Test
    public void loginSavesUserAccountAndPrefsThenOpensMainWithThreePages() {
        nav.start(new Intent(ApplicationProvider.getApplicationContext(), LoginActivity.class));
        type("username_edit", "13800000001");
        type("password_edit", "secret01");
        nav.click(nav.view("login"));
        until(() -> nav.current() instanceof MainActivity);

        // Login writes the user file and sets the app's user. It also makes the account row the
        // default with remember set to 1, and saves the username under user_info.
        assertEquals("1001", FileUtil.loadUser(userFile()).getIdu());
        assertEquals("学员甲", SchoolApp.getInstance().getUser_2().getName());
        Account account = SchoolApp.getInstance().getDataSource().getDefaultAccount();
        assertNotNull("the account row is the default one", account);
        assertEquals(1, account.getRemember());
        assertEquals("13800000001", nav.current().getSharedPreferences("user_info", 0).getString("username", ""));

        MainActivity main = (MainActivity) nav.current();
        SchoolTabPager tabs = (SchoolTabPager) nav.view("tab_pager");
        assertEquals(3, tabs.getTabs().size());
        // The three fragments are added asynchronously, so the count is awaited before checking
        // that fragment 0 is HomeFragment.
        until(() -> main.getSupportFragmentManager().getFragments().size() == 3);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        nav.click(tabs.getTabs().get(2));
        // Tapping the third tab sets the static ISXUANKE flag and adds MeFragment and
        // CurriculumFragmen. The loop finds both by type, wherever they sit in the list.
        assertTrue(MainActivity.ISXUANKE);
        boolean me = false;
        boolean curriculum = false;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            me |= f instanceof MeFragment;
            curriculum |= f instanceof CurriculumFragmen;
        }
        assertTrue(me && curriculum);
    }

    @Test
    public void wrongPasswordIsRefusedByTheServerAndNothingIsSaved() {
        nav.start(new Intent(ApplicationProvider.getApplicationContext(), LoginActivity.class));
        type("username_edit", "13800000001");
        type("password_edit", "wrong");
        nav.click(nav.view("login"));
        // A refusal leaves nothing to wait for, so a fixed wait is used. After it, nothing may
        // have been saved.
        idle(1500);
        assertTrue(nav.current() instanceof LoginActivity);
        assertNull(FileUtil.loadUser(userFile()));
        assertNull(SchoolApp.getInstance().getDataSource().getDefaultAccount());
    }

    @Test
    public void registerWithSmsCodeAndMajorCreatesTheUser() {
        nav.start(new Intent(ApplicationProvider.getApplicationContext(), RegistActivity.class));
        type("tele_num_et", "13900000009");
        String code = smsCode("13900000009");

        nav.click(nav.view("edit_major"));
        until(() -> nav.current() instanceof MajorListActivity);
        ListView majors = (ListView) nav.view("list");
        until(() -> majors.getAdapter().getCount() == 2);
        // Picking the first major returns to RegistActivity with "临床医学" in the field, and the
        // server record later holds "101" as the profession.
        nav.clickRow(majors, 0);
        until(() -> nav.current() instanceof RegistActivity);
        assertEquals("临床医学", ((android.widget.TextView) nav.view("edit_major")).getText().toString());

        type("vercode", code);
        type("edit_mail", "new@example.com");
        type("edit_name", "学员丙");
        type("edit_address", "北京");
        type("edit_pwd", "pass99");
        nav.click(nav.view("agree_check"));
        nav.click(nav.view("regist"));
        until(() -> "注册成功".equals(lastToast()));

        JsonObject user = server.store.find("users", "mobile", "13900000009");
        assertEquals("学员丙", user.get("name").getAsString());
        assertEquals("101", user.get("profession").getAsString());
        // For the password "pass99", the stored oldPwd is md5Hex("kingadminpass99").
        assertEquals(MyUtils.md5Hex("kingadminpass99"), user.get("oldPwd").getAsString());
    }

    @Test
    public void registerWithAnotherCodeIsStoppedBeforeTheServer() {
        nav.start(new Intent(ApplicationProvider.getApplicationContext(), RegistActivity.class));
        type("tele_num_et", "13900000008");
        String code = smsCode("13900000008");
        // Picks a code that surely differs from the real one: "1111" if the real one is "0000",
        // otherwise "0000".
        type("vercode", code.equals("0000") ? "1111" : "0000");
        nav.click(nav.view("agree_check"));
        nav.click(nav.view("regist"));
        // The mismatch is caught on the device, so the toast shows at once and no user record
        // reaches the server.
        assertEquals("验证码不正确", lastToast());
        assertNull(server.store.find("users", "mobile", "13900000008"));
    }

    @Test
    public void forgotPasswordSetsTheNewOneAndItLogsIn() {
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), ForgetPwdActivity.class);
        i.putExtra("title", "忘记密码");
        nav.start(i);
        type("tele_num_et", "13800000002");
        String code = smsCode("13800000002");
        type("vercode", code);
        type("new_pwd", "fresh22");
        nav.click(nav.view("login"));
        until(() -> "密码修改成功".equals(lastToast()));
        // The reset stores the new password the same way registration does, and the login below
        // shows that the server accepts it.
        assertEquals(MyUtils.md5Hex("kingadminfresh22"), server.store.find("users", "mobile", "13800000002").get("oldPwd").getAsString());

        nav.start(new Intent(ApplicationProvider.getApplicationContext(), LoginActivity.class));
        type("username_edit", "13800000002");
        type("password_edit", "fresh22");
        nav.click(nav.view("login"));
        until(() -> nav.current() instanceof MainActivity);
    }
}
