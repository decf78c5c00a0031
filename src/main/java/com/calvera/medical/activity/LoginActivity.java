/*
 * Signs a user in. onCreate wires the views, a register link in the header and a password
 * visibility toggle, and fills the username and password from the user_info preferences. The login
 * button checks the fields, shows a progress dialog and sends the username, password and device id
 * to the task manager. The reply comes to onUpdate under id 1. On success the user is saved to a
 * file and to the app singleton, the credentials go back to preferences, a default account row is
 * stored and the main screen opens unless isfromvideo is "2". On failure, the value from
 * getEre_two decides between a toast of the server message and opening the main screen.
 */
package com.calvera.medical.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvera.medical.R;
import com.calvera.medical.SchoolApp;
import com.calvera.medical.activity.base.SchoolActivity;
import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.common.RemoteErrorData;
import com.calvera.medical.data.entity.result.LoginResult;
import com.calvera.medical.datasource.DataSource;
import com.calvera.medical.utils.ACache;
import com.calvera.medical.utils.FileUtil;
import com.calvera.medical.utils.SystemUtil;
import com.calvera.medical.utils.UIUtilities;
import com.calvera.medical.utils.Utilities;
import com.calvera.medical.widget.diagloag.ProgressDialogFragment;

import java.util.ArrayList;

/**
 * 功能：登录页
 **/
public class LoginActivity extends SchoolActivity implements
		android.view.View.OnClickListener {

	/**
	 * Preference keys in user_info, read by initData and written by onLoginSucceed.
	 */
	public static final String USERNAME_SP = "username";
	public static final String PASSWORD_SP = "password";
	private Button loginBtn;
	private TextView forget_pwd;
	private EditText username_edit, password_edit;
	private RelativeLayout clean_1, chean_2;
	/**
	 * Replaced in onCreate by the intent extra, which is null when absent; onLoginSucceed compares
	 * with "2".equals, so null still opens the main screen.
	 */
	private String isFromVideo = "0";
	private CharSequence temp = "";
	private final int charMaxNum = 10;
	private int editStart;
	private int editEnd;
	private RelativeLayout mSwitchButton;
	private ImageView eyes;
	private SharedPreferences userInfoSP;
	private TextView mobile;
	/**
	 * Parsed from code in onCreate; onUpdate reads it only when code is non-empty.
	 */
	private int code_two;
	boolean DEBUG = false;
	/**
	 * True while the password is masked; the toggle flips it after each switch.
	 */
	private boolean isHidden = true;
	/**
	 * Stays empty when getEre_two returns null, and then onUpdate skips the failure messages and
	 * only resets the button.
	 */
	private String code = "";
	public static ArrayList<EventHandler> HandlerList = new ArrayList<EventHandler>();
	public static ACache mCache;

	public interface EventHandler {
		void refreshUser();
	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initView();
		initRightText();
		initData();
		if (getIntent() != null) {
			isFromVideo = getIntent().getStringExtra("isfromvideo");
		}
		if (SchoolApp.getInstance().getEre_two() != null) {
			code = SchoolApp.getInstance().getEre_two();
			// The value must be numeric text, because parseInt throws otherwise.
			code_two = Integer.parseInt(code);
			Log.v("TAG", "服务器返回的值是多少+++++++++++  *********" + code_two);
		}

	}

	private void initData() {
		userInfoSP = getSharedPreferences("user_info", MODE_PRIVATE);
		// Both fields are filled only when a username was saved by a previous successful login.
		if (!TextUtils.isEmpty(userInfoSP.getString(USERNAME_SP, ""))) {
			username_edit.setText(userInfoSP.getString(USERNAME_SP, ""));
			password_edit.setText(userInfoSP.getString(PASSWORD_SP, ""));
		}
	}

	private void initView() {
		loginBtn = (Button) findViewById(R.id.login);
		forget_pwd = (TextView) findViewById(R.id.forget_pwd);
		username_edit = (EditText) findViewById(R.id.username_edit);
		password_edit = (EditText) findViewById(R.id.password_edit);
		clean_1 = (RelativeLayout) findViewById(R.id.clear_1);
		chean_2 = (RelativeLayout) findViewById(R.id.clear_2);
		mSwitchButton = (RelativeLayout) findViewById(R.id.mSwitchButton);
		eyes = (ImageView) findViewById(R.id.eyes);
		password_edit.addTextChangedListener(new EditChangedListener());
		username_edit.addTextChangedListener(new EditChangedListener2());
		mobile = (TextView) findViewById(R.id.mobile);
		mobile.setOnClickListener(this);
		clean_1.setOnClickListener(this);
		chean_2.setOnClickListener(this);
		forget_pwd.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		// This listener is replaced by the one set in init, so the visibility toggle never reaches
		// the onClick switch.
		mSwitchButton.setOnClickListener(this);
		init();
	}

	/*
	 * 眼睛开关
	 */
	private void init() {
		mSwitchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isHidden) {
					// 设置EditText文本为可见的
					password_edit
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					eyes.setBackgroundResource(R.drawable.open);
				} else {
					// 设置EditText文本为隐藏的
					password_edit
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					eyes.setBackgroundResource(R.drawable.close);

				}
				// Flipped after the new mode is applied, so the next tap reverses it.
				isHidden = !isHidden;
				password_edit.postInvalidate();
				// 切换后将EditText光标置于末尾
				CharSequence charSequence = password_edit.getText();
				// Changing the transformation can move the cursor, so it is put back at the end of
				// the text.
				if (charSequence instanceof Spannable) {
					Spannable spanText = (Spannable) charSequence;
					Selection.setSelection(spanText, charSequence.length());
				}
			}
		});
	}

	private void initRightText() {
		rightViewText.setText("注册");
		ViewGroup.LayoutParams lp = rightViewText.getLayoutParams();
		// Sets a 40 by 25 dp size converted to pixels for the header text.
		lp.height = SystemUtil.dip2px(this, 25);
		lp.width = SystemUtil.dip2px(this, 40);
		rightViewText.setTextSize(14);
		rightViewText.setTextColor(getResources()
				.getColor(android.R.color.white));
		rightViewText.setOnClickListener(this);
	}

	@Override
	public void onUpdate(int what, BaseData data, boolean successed) {
		super.onUpdate(what, data, successed);
		// 1：登录请求
		if (1 == what) {
			// Dismissed before branching, so the dialog closes on both outcomes.
			dismissDialog(LoginingDialog.class);
			if (successed) {
				LoginResult result = (LoginResult) data;
				// The old file is cleared first, so the saved file holds only this user.
				FileUtil.clearUser(getFilesDir() + "download/user");
				FileUtil.saveUser(result.getUser(), getFilesDir()
						+ "download/user");
				SchoolApp.getInstance().setUser(result.getUser());
				SchoolApp.getInstance().setErr(result.getErr());
				onLoginSucceed();
				finish(); // 登陆成功结束登陆画面
			} else {
				// 服务器返出来的code不为空
				if (!code.equals("")) {
					// A 2xx code shows the server message; any other code opens the main screen
					// with if_look "yes". For example, "200" toasts, while "500" navigates.
					if (code_two >= 200 && code_two < 300) {
						// Casts the failure data to RemoteErrorData and shows a toast only when
						// the exception message is non-empty; the two known phrases map to fixed
						// texts.
						if (((RemoteErrorData) data).getException()
										.getMessage() != null
								&& ((RemoteErrorData) data).getException().getMessage()
								.length() != 0) {
							// 包含超限字样弹Toast
							if (((RemoteErrorData) data).getException()
									.getMessage().contains("超限")) {
								UIUtilities.showToast(this, "设备超限，当前只允许一台设备登录");
							} else if (((RemoteErrorData) data).getException()
									.getMessage().contains("连续输入错误次数太多")) {
								UIUtilities.showToast(this, "连续登录次数太多，请稍后重试");
							} else {
								UIUtilities.showToast(this,
										((RemoteErrorData) data).getException()
												.getMessage());
							}
						}
					} else {
						Intent intent = new Intent(this, MainActivity.class);
						intent.putExtra("if_look", "yes");
						startActivity(intent);
					}
				}
				// Restores the login button background after any failure.
				loginBtn.setBackgroundResource(R.drawable.button_ff5353);
			}
		}
	}

	private void onLoginSucceed() {
		DataSource dataSource = getDataSource();
		ContentValues cv = new ContentValues();
		String name = username_edit.getText().toString();
		String pwd = password_edit.getText().toString();
		cv.put("remember", 1);
		// Each value uses its own editor and commit, and both are written synchronously.
		userInfoSP.edit().putString(USERNAME_SP, name).commit();
		userInfoSP.edit().putString(PASSWORD_SP, pwd).commit();
		cv.put("token", "");
		cv.put("flag_is_default", 1);
		cv.put("tel", "12345678900");
		cv.put("account_name", "12345678900");
		cv.put("account_password", "123");
		// Runs before addAccount, whose row carries flag_is_default 1. After that, the account
		// manager is told to sync.
		dataSource.clearDefaultAccount();
		dataSource.addAccount(cv);
		getAccountManager().sync(true);

		if (!"2".equals(isFromVideo)) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("if_look", "no");
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_title_right:
			// 注册
			startActivity(new Intent(this, RegistActivity.class));
			break;
		case R.id.login:
			// 请求登陆异步请求
			if (username_edit.getText().toString().trim().equals("")) {
				Toast.makeText(LoginActivity.this, "同学,用户名不能为空哦",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (password_edit.getText().toString().trim().equals("")) {
				Toast.makeText(LoginActivity.this, "同学,密码不能为空哦",
						Toast.LENGTH_SHORT).show();
				return;
			}
			loginBtn.setBackgroundResource(R.drawable.button_e2004b);
			String username = username_edit.getText().toString();
			String pwd = password_edit.getText().toString();
			// The device id is sent with the login request and also written to the log.
			String deviceId = Utilities.getIMEI(this);
			Log.e("TAG", deviceId + "*********");
			if (TextUtils.isEmpty(username)
					|| TextUtils.isEmpty(username.trim())) {
				return;
			}
			if (TextUtils.isEmpty(pwd)
					|| TextUtils.isEmpty(pwd.trim())) {
				return;
			}
			// Closed in onUpdate; cancelling it stops all tasks through LoginingDialog.onCancel.
			showDialog(LoginingDialog.class);
			getTaskManager().login(mApp, username, pwd, deviceId);
			break;
		case R.id.clear_1:
			// 清空输入框功能
			username_edit.setText("");
			break;
		case R.id.clear_2:
			// 清空输入框功能
			password_edit.setText("");
			break;
		case R.id.forget_pwd:
			// 忘记密码跳转
			Intent intent = new Intent(this, ForgetPwdActivity.class);
			// ForgetPwdActivity shows this title in place of its own default.
			intent.putExtra("title", "忘记密码");
			startActivity(intent);
			break;
		case R.id.mobile:
			Intent intentv = new Intent();
			intentv.setAction(Intent.ACTION_DIAL);
			// ACTION_DIAL opens the dialer with the number filled in, without placing the call.
			intentv.setData(Uri.parse("tel:400-000-0000"));
			startActivity(intentv);
			break;

		}
	}

	class EditChangedListener implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Receives the text before the edit; the red login background and the closed-eye icon
			// are set here.
			temp = s;
			if (!temp.equals("")) {
				loginBtn.setBackgroundResource(R.drawable.button_ff5353);
				eyes.setBackgroundResource(R.drawable.close);
				chean_2.setVisibility(View.VISIBLE);
				mSwitchButton.setVisibility(View.VISIBLE);
			} else {
				mSwitchButton.setVisibility(View.GONE);
				chean_2.setVisibility(View.GONE);
			}

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
			// Empty password text hides the clear and toggle controls and greys the login button;
			// non-empty text only shows them.
			if (s.length() < 1) {
				chean_2.setVisibility(View.GONE);
				mSwitchButton.setVisibility(View.GONE);
				loginBtn.setBackgroundResource(R.drawable.button_grey);

			} else {
				chean_2.setVisibility(View.VISIBLE);
				mSwitchButton.setVisibility(View.VISIBLE);
			}

		}
	}

	class EditChangedListener2 implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			temp = s;
			if (!temp.equals("")) {
				clean_1.setVisibility(View.VISIBLE);
			} else {
				clean_1.setVisibility(View.GONE);
			}

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
			// Same rule for the username: empty text hides its clear control and greys the login
			// button.
			if (s.length() < 1) {
				clean_1.setVisibility(View.GONE);
				loginBtn.setBackgroundResource(R.drawable.button_grey);
			} else {
				clean_1.setVisibility(View.VISIBLE);
			}

		}
	}

	/** 登陆中的对话框 **/
	public static class LoginingDialog extends ProgressDialogFragment {

		@Override
		protected String getMessage() {
			// Message shown while the login request runs.
			return getString(R.string.logining);
		}

		@Override
		protected void onCancel() {
			// Cancelling stops every task in the manager, including the pending login, so onUpdate
			// may never arrive.
			mTaskManager.stopAll();
		}
	}

}
