/*
 * Base activity that connects each screen to the app singleton's shared task manager, data source
 * and account manager, and turns failed remote requests into toasts or a logout. onCreate fetches
 * these from SchoolApp into protected fields and registers the activity as a data listener, and
 * onDestroy undoes the registration. onRequestFail expects a RemoteErrorData and dispatches on the
 * type of its exception to overridable handlers. It also offers typed helpers that show and
 * dismiss DialogFragments tagged by class simple name, and one that hides the soft keyboard.
 */
package com.calvera.medical.activity.base;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.calvera.medical.AccountManager;
import com.calvera.medical.R;
import com.calvera.medical.SchoolApp;
import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.common.Consts;
import com.calvera.medical.data.common.RemoteErrorData;
import com.calvera.medical.data.task.TaskManager;
import com.calvera.medical.datasource.DataSource;
import com.calvera.medical.exception.NetworkNotAvaiableException;
import com.calvera.medical.exception.SchoolException;
import com.calvera.medical.exception.ServerException;
import com.calvera.medical.utils.L;
import com.calvera.medical.utils.UIUtilities;
import com.calvera.medical.widget.diagloag.SchoolDialogFragment;

/**
 * 基类
 */
public class BaseActivity extends FragmentActivity implements TaskManager.DataUpdateListener, Consts.DATA_TYPE
{

	private long lastBack;
	protected SchoolApp mApp;
	protected TaskManager mTaskManager;
	protected DataSource mDataSource;
	protected AccountManager mAccountManager;
	Handler handler = new Handler();

	protected void Ld(String msg) {
		L.d(this, msg);
	}

	protected void Lw(String msg) {
		L.w(this, msg);
	}

	protected void Le(String msg) {
		L.e(this, msg);
	}

	protected void Le(Exception e) {
		L.e(this, e);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Ld("onCreate()");

		// FLAG_TRANSLUCENT_STATUS exists only from API 19 (KITKAT), so older devices skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// Subclass code that runs after super.onCreate relies on these protected fields being
		// filled here.
		mApp = SchoolApp.getInstance();
		mTaskManager = mApp.getTaskManager();
		// Paired with the unregister in onDestroy, so the task manager stops holding this activity
		// once it is destroyed.
		mTaskManager.registerDataListener(this);
		mDataSource = mApp.getDataSource();
		mAccountManager = mApp.getAccountManager();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		L.d(this, "onDestroy()");
		mTaskManager.unregisterDataListener(this);
	}

	/**
	 * Empty default; subclasses override it to receive task results keyed by what.
	 */
	@Override
	public void onUpdate(int what, BaseData data, boolean successed) {
	}

	protected void onRequestFail(BaseData data) {
		// The cast assumes data is a RemoteErrorData, and any other BaseData throws
		// ClassCastException. Exceptions outside the three handled types are ignored with no
		// message.
		RemoteErrorData error = (RemoteErrorData) data;
		Exception exception = error.getException();
		if (exception instanceof NetworkNotAvaiableException) {
			UIUtilities.showToast(this, R.string.network_not_avaiable);
		} else if (exception instanceof ServerException) {
			onServerException((ServerException) exception);
		} else if (exception instanceof SchoolException){
			// When the description equals this fixed text the user is logged out first, and the
			// description is still shown as a toast by onSchoolException.
			if ("用户未登录".equals(((SchoolException) exception).getDesc())) {
				mApp.logout(this);
			}
			onSchoolException((SchoolException) exception);
		}
	}

	/**
	 * Overridable; by default it logs the exception and shows the generic server-error toast.
	 */
	protected void onServerException(ServerException e) {
		L.e(this, e);
		UIUtilities.showToast(this, R.string.server_error);
	}

	protected void onSchoolException(SchoolException e) {
		UIUtilities.showToast(this, e.getDesc());
	}

	public void hideKeyboard(IBinder token) {
		InputMethodManager methodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		methodManager.hideSoftInputFromWindow(token, 0);
	}

	public <T extends DialogFragment> T showDialog(Class<T> clss) {
		return showDialog(clss, null);
	}

	/**
	 * newInstance needs a public no-argument constructor. Any failure, including show being called
	 * after the state is saved, is logged and yields null, so callers must check the result. The
	 * class simple name becomes the fragment tag that dismissDialog looks up.
	 */
	public <T extends DialogFragment> T showDialog(Class<T> clss, Bundle args) {
		DialogFragment dialogFragment = null;
		try {
			dialogFragment = (DialogFragment) clss.newInstance();
			dialogFragment.setArguments(args);
			dialogFragment.show(getSupportFragmentManager(), clss.getSimpleName());
		} catch (Exception e) {
			Le(e);
			dialogFragment = null;
		}
		return (T) dialogFragment;
	}


	public SchoolApp getApp()
	{
		return mApp;
	}

	public DataSource getDataSource()
	{
		return mDataSource;
	}

	public AccountManager getAccountManager()
	{
		return mAccountManager;
	}

	public TaskManager getTaskManager()
	{
		return mTaskManager;
	}

	public <T extends SchoolDialogFragment> void dismissDialog(Class<T> clss) {
		// Looks the dialog up by the same simple-name tag the show helpers use. Nothing happens
		// when no such fragment is attached, and dismiss errors are only logged.
		SchoolDialogFragment dialogFragment = (SchoolDialogFragment)getSupportFragmentManager().findFragmentByTag(clss.getSimpleName());
		if(dialogFragment != null) {
			try {
				dialogFragment.dismiss();
			} catch (Exception e) {
				Le(e);
			}
		}
	}

	/**
	 * Same as showDialog, but commits with commitAllowingStateLoss, so it can run after
	 * onSaveInstanceState without throwing. The dialog may then be lost if the activity is
	 * restored.
	 */
	public <T extends DialogFragment> T showDialogAllowingStateLoss(Class<T> clss, Bundle args) {
		DialogFragment dialogFragment = null;
		try {
			dialogFragment = (DialogFragment) clss.newInstance();
			dialogFragment.setArguments(args);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(dialogFragment, clss.getSimpleName());
			ft.commitAllowingStateLoss();
		} catch (Exception e) {
			Le(e);
			dialogFragment = null;
		}
		return (T) dialogFragment;
	}


	@Override
	protected void onResume() {
		super.onResume();
		SchoolApp.getInstance().getUser_2();
	}
}
