/*
 * Runs the sign-up screen: the user asks for an SMS verification code, picks a major from
 * MajorListActivity, fills in the form and submits it through the task manager. Asking for a code
 * puts four random digits into verStr, starts a 60-second TimeCount that locks the button, and
 * posts the code to the number in telnum from a background CodeTask. Submitting checks every field
 * in a fixed order, compares the typed code with verStr, and calls regist. The outcome comes back
 * in onUpdate as action 6, which closes the screen on success.
 */
package com.calvera.medical.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calvera.medical.R;
import com.calvera.medical.activity.base.SchoolActivity;
import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.VideoCode;
import com.calvera.medical.data.entity.result.LoginResult;
import com.calvera.medical.utils.UIUtilities;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class RegistActivity extends SchoolActivity implements
		OnClickListener {

	private EditText tele_num_et, mEditEmail, mEditName, mEditAddress,
			mEditPwd, vercode;
	private Button get_valid_btn,mRegistButton;
	/**
	 * verStr holds the code made by getVode and is null until the first request; telnum is the
	 * number the SMS goes to, read on the background thread by getPostParams.
	 */
	private String verStr, telnum;
	private TimeCount time;
	private TextView mEditMajor;
	/**
	 * Set only from MajorListActivity's result; registration is refused while it is null.
	 */
	private VideoCode major;
	private CheckBox mAgreeCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);
		this.setTitle("注册");

		initView();
	}

	private void initView() {
		tele_num_et = (EditText) findViewById(R.id.tele_num_et);
		mEditEmail = (EditText) findViewById(R.id.edit_mail);
		mEditName = (EditText) findViewById(R.id.edit_name);
		mEditAddress = (EditText) findViewById(R.id.edit_address);
		mEditMajor = (TextView) findViewById(R.id.edit_major);
		mEditPwd = (EditText) findViewById(R.id.edit_pwd);
		mAgreeCheck = (CheckBox) findViewById(R.id.agree_check);
		mRegistButton = (Button) findViewById(R.id.regist);
		vercode = (EditText) findViewById(R.id.vercode);
		get_valid_btn = (Button) findViewById(R.id.get_valid_btn);
		get_valid_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				getValidCodeFromNetWork();

			}
		});

		// 60 s in total with a tick each second; it is started again on each valid code request.
		time = new TimeCount(60000, 1000);
		mEditMajor.setOnClickListener(this);
		mRegistButton.setOnClickListener(this);

	}

	@Override
	public void onUpdate(int action, BaseData date, boolean successed) {
		super.onUpdate(action, date, successed);

		switch (action) {
		case 6: {
			if (successed) {
				// Re-enables the phone field that CodeTask locks after a successful SMS send.
				tele_num_et.setEnabled(true);
				LoginResult result = (LoginResult) date;
				System.out.println("user#"+result.getUser().toString());
				UIUtilities.showToast(this, "注册成功");
				finish();
			} else {
				this.onRequestFail(date);
			}
		}
			break;
		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.edit_major:
			Intent i = new Intent(this, MajorListActivity.class);
			startActivityForResult(i, 100);
			break;
		case R.id.regist:
			// This local telnum shadows the field; the field keeps the number the SMS was sent to,
			// and the two are not compared here.
			String telnum = tele_num_et.getText().toString();
			String mail = mEditEmail.getText().toString();
			String name = mEditName.getText().toString();
			String address = mEditAddress.getText().toString();
			String pwd = mEditPwd.getText().toString();
			String vercode1 = vercode.getText().toString();
			
			// Each check below shows one toast and leaves the switch with break, so only the first
			// missing or wrong value is reported, in the order phone, code, requested code, mail,
			// name, address, password, major.
			if (mAgreeCheck.isChecked()) {
				if (TextUtils.isEmpty(telnum)) {
					UIUtilities.showToast(this, "请输入手机号");
					break;
				}
				if (TextUtils.isEmpty(vercode1)) {
					UIUtilities.showToast(this, "请填写验证码");
					break;
				}
				if (TextUtils.isEmpty(verStr)) {
					UIUtilities.showToast(this, "请获取验证码");
					break;
				}
				// Exact string match with the code made on this device, so leading zeros count:
				// generated 0427 needs 0427, not 427.
				if (!verStr.equals(vercode1)) {
					UIUtilities.showToast(this, "验证码不正确");
					break;
				}
				if (TextUtils.isEmpty(mail)) {
					UIUtilities.showToast(this, "请输入邮箱");
					break;
				}
				if (TextUtils.isEmpty(name)) {
					UIUtilities.showToast(this, "请输入姓名");
					break;
				}

				if (TextUtils.isEmpty(address)) {
					UIUtilities.showToast(this, "请输入地址");
					break;
				}
				if (TextUtils.isEmpty(pwd)) {
					UIUtilities.showToast(this, "请输入密码");
					break;
				}
				if (major == null) {
					UIUtilities.showToast(this, "请选择专业");
					break;
				}
				
				// Sends the major's code rather than its title; the result arrives as action 6 in
				// onUpdate.
				getTaskManager().regist(mApp, telnum, pwd, name, mail,major.getCode(), address);
				
			} else {
				UIUtilities.showToast(this, "您还没有同意该条款");
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code of 200 for request 100 is accepted; any other result leaves major
		// unchanged.
		if (100 == requestCode && 200 == resultCode) {
			major = (VideoCode) data.getSerializableExtra("major");
			mEditMajor.setText(major.getTitle());
		}
	}

	private void getValidCodeFromNetWork() {
		telnum = tele_num_et.getText().toString();
		// Rejected numbers start no timer and send nothing.
		if (!isTeleNum(telnum)) {
			Toast.makeText(this, "无效的手机号码",
					Toast.LENGTH_SHORT).show();
		} else {
			// The countdown starts before the request runs and keeps going even if sending fails.
			time.start();
			// Must run before the task starts, because doInBackground builds the message from
			// verStr; the return value is not used.
			getVode();
			CodeTask task = new CodeTask();
			// The base URL comes from the app.server system property, with a built-in host as
			// fallback.
			task.execute(System.getProperty("app.server", "http://api.chanyoo.cn/") + "utf8/interface/send_sms.aspx");
		}

	}

	private String getVode() {
		SecureRandom r = new SecureRandom();
		verStr = "";
		// Four draws of 0 to 9 are joined as text, so draws 3, 0, 7, 1 give "3071" and values run
		// from "0000" to "9999".
		for (int i = 0; i < 4; i++) {
			verStr = verStr + r.nextInt(10);
		}
		return verStr;
	}

	/**
	 * Builds the form fields for the SMS service: account fields, the receiver from telnum, the
	 * content with verStr inserted, and an empty send time.
	 */
	private List<NameValuePair> getPostParams() {
		String content = String.format("您的验证码：%s，请及时完成验证，如不是本人操作请忽略。【示例学苑】",
				verStr);
		NameValuePair account = new BasicNameValuePair("username",
				"YOUR_SMS_USERNAME");
		NameValuePair password = new BasicNameValuePair("password",
				"YOUR_SMS_PASSWORD");
		NameValuePair receiver = new BasicNameValuePair("receiver", telnum);
		NameValuePair message = new BasicNameValuePair("content", content);
		NameValuePair endTime = new BasicNameValuePair("sendtime", "");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(account);
		params.add(password);
		params.add(receiver);
		params.add(message);
		params.add(endTime);
		return params;
	}

	/**
	 * Posts the SMS request off the UI thread and locks the phone field when the service answers
	 * with its success text.
	 */
	private class CodeTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Empty means a non-200 status or an exception in doInBackground.
			if (TextUtils.isEmpty(result)) {
				UIUtilities.showToast(RegistActivity.this, "请求失败");
			} else {
				// A non-empty reply without this marker is ignored without a message, and the
				// timer keeps running.
				if (result.contains("短信提交成功")) {
					tele_num_et.setEnabled(false);
					telnum = tele_num_et.getText().toString();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {
			List<NameValuePair> registParams = getPostParams();
			String response = "";
			HttpClient httpClient = new DefaultHttpClient();
			try {
				HttpPost post = new HttpPost(params[0]);
				post.setEntity(new UrlEncodedFormEntity(registParams, "UTF-8"));
				HttpResponse httpResponse = httpClient.execute(post);
				// Non-200 statuses leave response empty, which onPostExecute reports as a failure.
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					response = new String(IOUtils.toString(httpResponse
							.getEntity().getContent()));
					System.out.println("response="+response);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// A new client is built per request, so its connections are shut down on both the
				// success and the failure path.
				httpClient.getConnectionManager().shutdown();
			}
			return response;
		}

	}

	/**
	 * Drives the button label during the 60 s lockout and restores it when time runs out.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			get_valid_btn.setText("获取验证码");
			get_valid_btn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			get_valid_btn.setClickable(false);
			// Whole seconds left, truncated: 45300 ms shows "45秒".
			get_valid_btn.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	private boolean isTeleNum(String telnum) {
		boolean isTeleNumValid = false;
		// Only length and first character are checked: "13812345678" passes, while a 10-digit
		// number fails.
		if (telnum.length() == 11 && telnum.startsWith("1")) {
			isTeleNumValid = true;
		}
		return isTeleNumValid;
	}
}
