/*
 * Unwinds a stack of these activities when the login token expires. startActivity is turned into
 * startActivityForResult with REQUEST_FIRST_USER. When a child finishes with RESULT_TOKEN_EXPIRES,
 * the parent's onActivityResult calls onTokenExpires in turn, until the task root shows a relogin
 * dialog. It also exposes the current account from the account manager.
 */
package com.calvera.medical.activity.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.WindowManager;

import com.calvera.medical.ISchoolComponent;
import com.calvera.medical.R;
import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.common.RemoteErrorData;
import com.calvera.medical.data.entity.Account;
import com.calvera.medical.exception.TokenExpiresException;
import com.calvera.medical.widget.diagloag.ProgDialog;

/**
 * 通用Activity
 */
public class SchoolActivity extends DecorTitleActivity implements ISchoolComponent {

	public static final int REQUEST_FIRST_USER = Activity.RESULT_FIRST_USER;
	/**
	 * RESULT_FIRST_USER is 1, so this is 2, which keeps it apart from RESULT_OK (-1) and
	 * RESULT_CANCELED (0).
	 */
	public static final int RESULT_TOKEN_EXPIRES = Activity.RESULT_FIRST_USER + 1;

	@Override
	public void startActivity(Intent intent) {
		// Every plain start becomes a start for result so that a child's RESULT_TOKEN_EXPIRES
		// reaches onActivityResult here.
		super.startActivityForResult(intent, REQUEST_FIRST_USER);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Ld("onActivityResult:" + requestCode + " result:" + resultCode
				+ " data:" + data);
		if (requestCode == REQUEST_FIRST_USER) {
			if (resultCode == RESULT_TOKEN_EXPIRES) {
				// Each non-root activity passes the expiry result up and finishes. The task root
				// shows the relogin dialog.
				if (!isFinishing()) {
					onTokenExpires();
				}
			}
		}
	}

	public Account getAccount() {
		Account account = getAccountManager().getAccount();
		if (account == null) {
			Le("account is null");
		}
		return account;
	}

	/**
	 * Throws NullPointerException when no account is held, after getAccount has logged the error.
	 */
	public String getAccountName() {
		return getAccount().getAccountName();
	}

	@Override
	protected void onRequestFail(BaseData data) {
		// The base handling runs first, and an expired token then also starts the unwind in
		// onTokenExpires.
		super.onRequestFail(data);
		RemoteErrorData error = (RemoteErrorData) data;
		Exception exception = error.getException();
		if (exception instanceof TokenExpiresException) {
			onTokenExpires();
		}
	}

	public void onTokenExpires() {
		Lw("TokenExpiresException");
		if (!isTaskRoot()) {
			setResult(RESULT_TOKEN_EXPIRES);
			finish();
		} else {
			// Back and outside touches cannot cancel this dialog, so the relogin button, which
			// logs out through the app, is the only way out.
			new ProgDialog(this)
					.setTitle(R.string.user_token_expires)
					.setMessage(R.string.please_relogin)
					.setCancelable(false)
					.setCanceledOnTouchOutside(false)
					.setPositiveButton(R.string.relogin,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									mApp.logout(SchoolActivity.this);
								}
							}).show();
		}
	}
}
