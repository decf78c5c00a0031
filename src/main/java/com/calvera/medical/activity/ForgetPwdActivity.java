/*
 * Resets a password through an SMS code. Tapping the get-code button checks the phone number,
 * starts a 60-second countdown that locks that button, builds a four-digit code on the device and
 * posts it in a text message from a background task. The submit button then checks that the phone,
 * code and new password are filled in, that the password has only single-byte characters, and that
 * the typed code equals the generated one. Only then does it ask the task manager to change the
 * password. The reply arrives in onUpdate under request id 13, where success closes the screen.
 * The fields verStr and telnum carry the code and number from the click handler into the
 * background request.
 */
package com.calvera.medical.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calvera.medical.R;
import com.calvera.medical.activity.base.SchoolActivity;
import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.utils.UIUtilities;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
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

/**
 * 功能：忘记密码
 **/
public class ForgetPwdActivity extends SchoolActivity{
	private Button login,get_valid_btn;
	private EditText vercode, new_pwd,tele_num_et;
	private TimeCount time;
	/**
	 * Set by getVode. It stays null until a valid number has been submitted, and the submit
	 * handler treats that as no code fetched.
	 */
	private String verStr;
	/**
	 * Read when a code is requested and used as the SMS receiver. It is read again from the field
	 * once the gateway reports success.
	 */
	private String telnum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pwd);
		String title = getIntent().getStringExtra("title");
		if (TextUtils.isEmpty(title)) {
			title = "修改密码";
		}
		setTitle(title);
		// 设置页面的标题
		
		login = (Button) findViewById(R.id.login);
		get_valid_btn = (Button) findViewById(R.id.get_valid_btn);
		tele_num_et = (EditText) findViewById(R.id.tele_num_et);
		vercode = (EditText) findViewById(R.id.vercode);
		new_pwd = (EditText) findViewById(R.id.new_pwd);
		// Counts 60 seconds in one-second ticks. onTick shows the remaining seconds on the
		// get-code button, and onFinish restores its label.
		time = new TimeCount(60*1000, 1000);
		get_valid_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getValidCodeFromNetWork();
			   
			}
		});
		login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tel=tele_num_et.getText().toString();      //获取手机号码
                String ver = vercode.getText().toString();        //获取验证码
                String newPwd=new_pwd.getText().toString();       //获取新密码
                  if(TextUtils.isEmpty(tel)){
                	  UIUtilities.showToast(ForgetPwdActivity.this, "请填写手机号");
                      return;
                   }
                   if(TextUtils.isEmpty(ver)){
                	   UIUtilities.showToast(ForgetPwdActivity.this, "请填写验证码");
                       return;
                   }
                   if(TextUtils.isEmpty(newPwd)){
                	   UIUtilities.showToast(ForgetPwdActivity.this, "请填写新密码");
                       return;
                   }
                // 密码不能为汉字
			   if (isCN(newPwd)) {
				   UIUtilities.showToast(ForgetPwdActivity.this, "密码不能为汉字");
					return;
			   }
                   if(TextUtils.isEmpty(verStr)){
                	   UIUtilities.showToast(ForgetPwdActivity.this, "请获取验证码");
                       return;
                   }
                   // A plain string compare against the generated code, so a generated "0472"
                   // rejects a typed "472".
                   if(!verStr.equals(ver)){
                	   UIUtilities.showToast(ForgetPwdActivity.this,"验证码不正确");
                       return;
                   }
                   
                   // The outcome comes back through onUpdate with what equal to 13.
                   getTaskManager().modifyPwd(mApp, tel, newPwd);
               
            }
        });
	}
	
	@Override
	public void onUpdate(int what, BaseData data, boolean successed) {
		super.onUpdate(what, data, successed);
		// 13：修改密码请求
		if (13 == what) {
			//修改成功			
			if (successed) {				
				// Re-enables the number field, which was disabled when the gateway accepted the
				// SMS.
				tele_num_et.setEnabled(true);
				UIUtilities.showToast(ForgetPwdActivity.this, "密码修改成功");
				finish();
				
			}else{
				onRequestFail(data);
			}
		}
	}
	

	/** 从网络上获取设备验证码 */
	private void getValidCodeFromNetWork() {
		telnum= tele_num_et.getText().toString();
		// An invalid number gets a toast and no countdown, no code and no request.
		if (!isTeleNum(telnum)) {
			Toast.makeText(this, "无效的手机号码", Toast.LENGTH_SHORT).show();
		}else {
			// getVode must run before the task so that getPostParams, called on the background
			// thread, puts the new code in the message.
			time.start();
			getVode();
            // 执行异步任务
            CodeTask task = new CodeTask();
            // The app.server system property, when set, replaces the default base address.
            task.execute(System.getProperty("app.server", "http://api.chanyoo.cn/") + "utf8/interface/send_sms.aspx");
		}
                
	}

	// 生成四位验证码
	private String getVode() {
		SecureRandom random = new SecureRandom();
		verStr = "";
		// Each pass appends one digit from 0 to 9, so leading zeros are kept, for example "0903".
		for (int i = 0; i < 4; i++) {
			verStr=verStr+random.nextInt(10);
		}
		return verStr;
	}
	
	/**异步请求  短信验证码**/
    private class CodeTask extends AsyncTask<String,Integer,String>{
 
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Built on the background thread from the current verStr and telnum.
            List<NameValuePair> nameValuePairs =  getPostParams();
            String response="";
            HttpClient client = new DefaultHttpClient();
            try {
                HttpPost httpPost = new HttpPost(params[0]);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));
                HttpResponse httpResponse = client.execute(httpPost);
                // On a non-200 status or an exception, response stays empty, and onPostExecute
                // shows the failure toast.
                if(httpResponse.getStatusLine().getStatusCode()==200){
                    InputStream in = httpResponse.getEntity().getContent();
                    try {
                        response = new String(IOUtils.toString(in));
                    } finally {
                        in.close();
                    }
                    System.out.println("response="+response);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs in finally, so the client's connections are released on both success and
                // failure.
                client.getConnectionManager().shutdown();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (TextUtils.isEmpty(s)){
            	UIUtilities.showToast(ForgetPwdActivity.this, "请求失败");
            }else{
                // Success is detected only by this phrase in the body; any other non-empty body
                // shows nothing.
                if (s.contains("短信提交成功")) {
                	tele_num_et.setEnabled(false);
                	telnum = tele_num_et.getText().toString();
				}
            }
        }

        
    }
    
    private List<NameValuePair> getPostParams(){
		// %s is filled with the four-digit verStr.
		String msgStr = String.format("您的验证码：%s，请及时完成验证，如不是本人操作请忽略。【示例课堂】", verStr);
        NameValuePair username = new BasicNameValuePair("username","YOUR_SMS_USERNAME");
        NameValuePair password = new BasicNameValuePair("password","YOUR_SMS_PASSWORD");
        NameValuePair phone = new BasicNameValuePair("receiver",telnum);
        NameValuePair msg = new BasicNameValuePair("content",msgStr);
        // An empty sendtime value is sent with the other form fields.
        NameValuePair send_time = new BasicNameValuePair("sendtime","");
        List<org.apache.http.NameValuePair> namPairs =  new ArrayList<>();
        namPairs.add(username);
        namPairs.add(password);
        namPairs.add(phone);
        namPairs.add(msg);
        namPairs.add(send_time);

        return namPairs;
    }
    
	private boolean isTeleNum(String num) {
		// Checks only the length and the first character. For example, "13800000000" passes, while
		// "+8613800000000" fails; letters after the leading 1 are not rejected.
		if (num.length() == 11 && num.startsWith("1")) {
			return true;
		}
		return false;
	}

	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			get_valid_btn.setText("获取验证码");
			get_valid_btn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division floors the value, so 59400 ms shows as 59 seconds; the button is
			// made unclickable on every tick.
			get_valid_btn.setClickable(false);
			get_valid_btn.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	// 判断一个字符串是否含有中文
	private boolean isCN(String s) {
		boolean isCN = false;
		try {
			// Any character outside ASCII takes more than one UTF-8 byte, so any such character,
			// not only Chinese, makes this true. For example, "ab中" has 3 chars and 5 bytes.
			byte bytes[] = s.getBytes("UTF-8");
			if (bytes.length != s.length())
				isCN = true;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return isCN;

	}

}
