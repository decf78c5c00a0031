/*
 * Builds the "me" tab, and its look depends on whether the user is logged in. showLoginState reads
 * MyApplication.userLoginFields to choose between the two layouts and runs on first data, on
 * resume and whenever the tab is shown again. Taps go to one onClick that opens the matching
 * screen, and some screens first require login. A successful login comes back through
 * onActivityResult, which refreshes the tab and tells MainActivity. logout empties the shared
 * login fields and stored values. The parcel count arrives through the activity-scoped
 * MyExpressModel.
 */
package com.calvera.medical.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvera.medical.HelpCenter.HelpCenterActivity;
import com.calvera.medical.MainActivity;
import com.calvera.medical.MyorderPackage.MyOrderActivity;
import com.calvera.medical.PrivacyPolicy.PrivacyActivity;
import com.calvera.medical.R;
import com.calvera.medical.TeacherEvaluate.MyReviewActivity;
import com.calvera.medical.bean.InterestActivity;
import com.calvera.medical.express.ExpressActivity;
import com.calvera.medical.express.MyExpressModel;
import com.calvera.medical.fifth.MedalExchangeActivity;
import com.calvera.medical.fifth.ZxActivity;
import com.calvera.medical.fifth.login.FindPwdActivity;
import com.calvera.medical.fifth.login.ForgetPassWordActivity;
import com.calvera.medical.fifth.login.LoginActivity;
import com.calvera.medical.main.WriteOffActivity;
import com.calvera.medical.utils.BaseFragment;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.ToastConfigUtils;

import java.io.File;

/**
 * 我的（底部第 5 个标签）。Login (fifth.login.LoginActivity, result code 1) and log out, the parcel
 * count MainActivity puts into MyExpressModel, and the personal screens: news (ZxActivity),
 * medals (MedalExchangeActivity), parcels (ExpressActivity), password reset and change, orders,
 * reviews, the interest switch, the help centre, the agreement and privacy pages and account
 * cancellation.
 */
public class FifthFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code for the login screen; onActivityResult also requires result code 1 from it.
     */
    private static final int REQUEST_LOGIN = 100;

    /** The agreement and privacy pages (the address the login screen and the start dialog open). */
    private static final String PRIVACY_URL = "http://www.guojiayikao.net/view/secret/secret.html";

    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_login;
    private TextView tv_expressnum;
    private LinearLayout lin_express;
    private LinearLayout lin_forget;
    private TextView tv_logout;
    private LinearLayout lin_pwd;
    private LinearLayout lin_writeoff;

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_fifth;
    }

    @Override
    protected void initView(View view) {
        iv_head = view.findViewById(R.id.fifth_head);
        tv_name = view.findViewById(R.id.fifth_name);
        tv_login = view.findViewById(R.id.fifth_login);
        tv_expressnum = view.findViewById(R.id.fifth_expressnum);
        lin_express = view.findViewById(R.id.fifth_express);
        lin_forget = view.findViewById(R.id.fifth_forget);
        tv_logout = view.findViewById(R.id.fifth_logout);
        lin_pwd = view.findViewById(R.id.fifth_pwd);
        lin_writeoff = view.findViewById(R.id.fifth_writeoff);
        tv_login.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        lin_express.setOnClickListener(this);
        lin_forget.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        view.findViewById(R.id.fifth_zx).setOnClickListener(this);
        view.findViewById(R.id.fifth_medal).setOnClickListener(this);
        // These ids share the one onClick, which tells them apart by view id.
        for (int id : new int[]{R.id.fifth_order, R.id.fifth_review, R.id.fifth_pwd, R.id.fifth_interest,
                R.id.fifth_help, R.id.fifth_agreement, R.id.fifth_privacy, R.id.fifth_writeoff}) {
            view.findViewById(id).setOnClickListener(this);
        }

        // 快递数量（MainActivity 的 GetExpressList 写入）
        MyExpressModel expressModel = new ViewModelProvider(requireActivity()).get(MyExpressModel.class);
        // The model is scoped to the activity, so this observes the same instance MainActivity
        // writes; the view lifecycle owner stops updates once the view is destroyed. A null count
        // shows as empty text.
        expressModel.getData().observe(getViewLifecycleOwner(), num -> {
            if (tv_expressnum != null) {
                tv_expressnum.setText(num == null ? "" : num);
            }
        });
    }

    @Override
    protected void initData() {
        showLoginState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume covers returning from another activity, such as after logging in elsewhere.
        showLoginState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A tab switched by hide and show gets no onResume, so the state is refreshed here when it
        // becomes visible.
        if (!hidden) showLoginState();
    }

    private boolean isLoggedIn() {
        // Logged in means field 0 is exactly "true" and field 3 is neither null nor empty; logout
        // sets field 0 to "false", so this is false afterwards.
        return "true".equals(MyApplication.userLoginFields[0]) && MyApplication.userLoginFields[3] != null && !MyApplication.userLoginFields[3].equals("");
    }

    private void showLoginState() {
        // Before initView has run the views are null, so nothing is drawn.
        if (tv_name == null) return;
        if (isLoggedIn()) {
            // Field 10 is shown when present, else field 1.
            String phone = MyApplication.userLoginFields[10] != null ? MyApplication.userLoginFields[10] : MyApplication.userLoginFields[1];
            tv_name.setText(phone);
            tv_login.setVisibility(View.GONE);
            tv_logout.setVisibility(View.VISIBLE);
            lin_forget.setVisibility(View.GONE);
            lin_express.setVisibility(View.VISIBLE);
            lin_pwd.setVisibility(View.VISIBLE);
            lin_writeoff.setVisibility(View.VISIBLE);
            // Field 5 is loaded as a circle-cropped head image only when non-empty; otherwise the
            // image already in the view stays.
            if (MyApplication.userLoginFields[5] != null && !MyApplication.userLoginFields[5].equals("")) {
                Glide.with(this).load(MyApplication.userLoginFields[5]).apply(RequestOptions.circleCropTransform()).into(iv_head);
            }
        } else {
            // Logged out: login and password-reset are offered, while parcels, password change and
            // cancellation are hidden and the head resets to the launcher icon.
            tv_name.setText("未登录");
            tv_login.setVisibility(View.VISIBLE);
            tv_logout.setVisibility(View.GONE);
            lin_forget.setVisibility(View.VISIBLE);
            lin_express.setVisibility(View.GONE);
            lin_pwd.setVisibility(View.GONE);
            lin_writeoff.setVisibility(View.GONE);
            iv_head.setImageResource(R.mipmap.ic_launcher);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The name and the login button both open login, but only when logged out; a logged-in tap
        // does nothing.
        if (id == R.id.fifth_login || id == R.id.fifth_name) {
            if (!isLoggedIn()) {
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_LOGIN);
            }
        } else if (id == R.id.fifth_logout) {
            logout();
        } else if (id == R.id.fifth_express) {
            startActivity(new Intent(getActivity(), ExpressActivity.class));
        } else if (id == R.id.fifth_zx) {
            startActivity(new Intent(getActivity(), ZxActivity.class));
        } else if (id == R.id.fifth_medal) {
            // Medals, orders and cancellation check login here; news, reviews, interest and help
            // open either way, and parcels can only be tapped when logged in because the row is
            // hidden otherwise.
            if (isLoggedIn()) {
                startActivity(new Intent(getActivity(), MedalExchangeActivity.class));
            } else {
                ToastConfigUtils.showToast(getActivity(), "该功能请先登录！");
            }
        } else if (id == R.id.fifth_forget) {
            startActivity(new Intent(getActivity(), ForgetPassWordActivity.class));
        } else if (id == R.id.fifth_pwd) {
            startActivity(new Intent(getActivity(), FindPwdActivity.class));
        } else if (id == R.id.fifth_order || id == R.id.fifth_writeoff) {
            if (isLoggedIn()) {
                startActivity(new Intent(getActivity(), id == R.id.fifth_order ? MyOrderActivity.class : WriteOffActivity.class));
            } else {
                ToastConfigUtils.showToast(getActivity(), "该功能请先登录！");
            }
        } else if (id == R.id.fifth_review) {
            startActivity(new Intent(getActivity(), MyReviewActivity.class));
        } else if (id == R.id.fifth_interest) {
            startActivity(new Intent(getActivity(), InterestActivity.class));
        } else if (id == R.id.fifth_help) {
            startActivity(new Intent(getActivity(), HelpCenterActivity.class));
        } else if (id == R.id.fifth_agreement || id == R.id.fifth_privacy) {
            Intent intent = new Intent(getActivity(), PrivacyActivity.class);
            // Both entries open the same page address; only the title extra differs.
            intent.putExtra("title", id == R.id.fifth_agreement ? "用户服务协议" : "隐私政策");
            intent.putExtra("urll", PRIVACY_URL);
            startActivity(intent);
        }
    }

    /**
     * LoginActivity answers with result code 1, the account and the login state; MainActivity
     * then loads the parcel count for it and goes to the home tab (xuan1, which warns of a weak
     * password when the state is "2").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request with result code 1 and non-null data is handled; a cancelled
        // login leaves the tab as it was.
        if (requestCode == REQUEST_LOGIN && resultCode == 1 && data != null) {
            String account = data.getStringExtra("account");
            // Redrawn before MainActivity is told, so the tab already shows the logged-in layout
            // when the parcel count arrives.
            showLoginState();
            if (account != null && getActivity() instanceof OnLoginSuccessListener) {
                ((OnLoginSuccessListener) getActivity()).onLoginSuccess(account);
            }
            // A missing state is passed on as "1", the normal case.
            String state = data.getStringExtra("state");
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).xuan1(state == null ? "1" : state);
            }
        }
    }

    /**
     * 退出登录：clears what LoginActivity wrote (login fields, the UserLoginMessage file, token
     * and phone) and MainActivity's parcel badge.
     */
    private void logout() {
        for (int i = 0; i < MyApplication.userLoginFields.length; i++) {
            // Every field is emptied, not just the flag, so no earlier account's phone or head
            // image can show after logout.
            MyApplication.userLoginFields[i] = "";
        }
        // Field 0 must be "false" afterwards; isLoggedIn compares it to "true".
        MyApplication.userLoginFields[0] = "false";
        // The external files directory can be null, such as when external storage is unavailable,
        // so the file is only deleted when it resolves.
        if (getActivity() != null && getActivity().getExternalFilesDir(null) != null) {
            File file = new File(getActivity().getExternalFilesDir(null).getAbsolutePath() + "/UserLoginMessage");
            if (file.exists()) {
                file.delete();
            }
        }
        // Removes the stored token, phone and login flag so the next start does not restore the
        // session.
        MmkvUtils.getInstance().removeValues("tag_token");
        MmkvUtils.getInstance().removeValues("MMKV_PHONE");
        MmkvUtils.getInstance().removeValues("Login_trueAndFalse");
        if (tv_expressnum != null) tv_expressnum.setText("");
        // MainActivity clears its own parcel badge; the tab's count was cleared just above.
        if (getActivity() instanceof MainActivity) ((MainActivity) getActivity()).onLogout();
        showLoginState();
        ToastConfigUtils.showToast(getActivity(), "已退出登录");
    }
}
