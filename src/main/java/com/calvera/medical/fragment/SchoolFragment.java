/*
 * Base fragment that ties a screen to the app-wide task manager, account manager and data source
 * taken from the SchoolApp singleton, and forwards most Activity-style calls to the hosting
 * SchoolActivity. It registers itself as a data listener in onCreate and unregisters in onDestroy,
 * so subclasses get onUpdate callbacks only for that span of the lifecycle. Failed requests are
 * routed through onRequestFail, which picks a toast or handler by exception type. Subclasses
 * override onUpdate and the error hooks; the helpers below assume the fragment is attached to a
 * SchoolActivity.
 */
package com.calvera.medical.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.calvera.medical.AccountManager;
import com.calvera.medical.ICallBackComponent;
import com.calvera.medical.R;
import com.calvera.medical.SchoolApp;
import com.calvera.medical.activity.base.SchoolActivity;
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

public class SchoolFragment extends Fragment implements TaskManager.DataUpdateListener,
		Consts.DATA_TYPE ,ICallBackComponent{
	
	/**
	 * Set in onAttach from the host activity; attaching to an activity that does not implement
	 * ICallBackComponent fails with a ClassCastException.
	 */
	ICallBackComponent mCallbackListener;
	
	public static final int REQUEST_FIRST_USER = 1 ;
	/**
	 * Activity.RESULT_FIRST_USER is 1, so this result code is 2.
	 */
	public static final int RESULT_TOKEN_EXPIRES = Activity.RESULT_FIRST_USER + 1 ;
	
	protected SchoolApp mSchoolApp ;
	protected View mView ;
	protected TaskManager mTaskManager ; 
	protected AccountManager mAccountManager ;
	protected DataSource mDataSource ;

	protected int theme = -1;
	
	/**
	 * The collaborators come from the application singleton rather than from arguments, so every
	 * instance shares the same task manager, account manager and data source.
	 */
	public SchoolFragment(){
		mSchoolApp = SchoolApp.getInstance();
		mTaskManager = mSchoolApp.getTaskManager();
		mAccountManager = mSchoolApp.getAccountManager();
		mDataSource = mSchoolApp.getDataSource();
	}
	
	public TaskManager getTaskManager() {
		return mTaskManager;
	}

	public DataSource getDataSource() {
		return mDataSource;
	}

	public AccountManager getAccountManager() {
		return mAccountManager;
	}
	
	/** {以下方法可被子类实现} **/
	@SuppressLint("InlinedApi")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Kept so subclasses can reach the root view; findViewById below goes through getView()
		// instead.
		this.mView = view;
		// The flag is set on the host activity's window, so it stays in effect for that activity
		// after this fragment is gone.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}
	@Override
	public void onStart(){
		super.onStart();
	}

	@Override
	public void onStop(){
		super.onStop();
	}
	
	@Override
	public void onDetach(){
		super.onDetach();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy; without it the task manager would keep calling
		// back into a destroyed fragment.
		mTaskManager.registerDataListener(this);
		L.d(this, "onCreate() called");
	}

	@Override
	public void onResume() {
		super.onResume();
		L.d(this, "onResume() called");
	}

	@Override
	public void onPause() {
		super.onPause();
		L.d(this, "onPause() called");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		L.d(this, "onDestroy() called");
		// Unregisters after super.onDestroy so no further onUpdate calls reach this fragment.
		mTaskManager.unregisterDataListener(this);
	}

	@Override
	public void onUpdate(int flag, BaseData date, boolean successed) {

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is also passed on to the host activity, so both the fragment and the
        // SchoolActivity see it.
        this.getSchoolActivity().onActivityResult(requestCode, resultCode, data);
    }
	
	@Override
	public void onAttach(Activity activity) {
		try {
            mCallbackListener = (ICallBackComponent) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString() + "must implement mbtnListener");
        }
        super.onAttach(activity);
	}
	
	@Override
	public void onTitleChange(String title) {

	}
	
	/** {startActivityForResult} **/
	public void startActivity(Intent intent) {
		// Every plain startActivity call becomes startActivityForResult with REQUEST_FIRST_USER,
		// so a result always returns through the host activity.
		getSchoolActivity().startActivityForResult(intent,
				REQUEST_FIRST_USER);
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		getSchoolActivity().startActivityForResult(intent, requestCode);
	}

	/** {失败请求操作} **/
	protected void onRequestFail(BaseData date) {
		// The data must be a RemoteErrorData; any other BaseData subtype makes this cast throw.
		RemoteErrorData errorDate = (RemoteErrorData) date;
		Exception error = errorDate.getException();
		// Checked from most to least specific; an exception that matches none of the three
		// branches is dropped without a message.
		if( error instanceof NetworkNotAvaiableException) {
			UIUtilities.showToast(getSchoolActivity(),
					R.string.network_not_avaiable);
		} else if( error instanceof ServerException ) {
			onServerException((ServerException) error);
		} else if( error instanceof SchoolException ) {
			onSchoolException((SchoolException) error);
	   }
	}
	
	/**
	 * 
	 * 处理服务器错误
	 * 
	 */
	protected void onServerException(ServerException exception) {
		L.e(this,exception);
		UIUtilities.showToast(getSchoolActivity(), R.string.server_error);
	}
	
	/**
	 * 
	 * 处理应用程序错误
	 * 
	 */
	protected void onSchoolException(SchoolException exception) {
		UIUtilities.showToast(getSchoolActivity(), exception.getDesc());
	}
	
	/** {Activity相关方法} **/
	protected <T extends SchoolDialogFragment> void dismissDialog(Class<T> cls) {
		getSchoolActivity().dismissDialog(cls);
	}
	
	protected View findViewById(int id) {
		return getView().findViewById(id);
	}
	
	protected View findViewByIdWithActivity(int id) {
		return getSchoolActivity().findViewById(id);
	}
	
	protected void finish() {
		getSchoolActivity().finish();
	}
	
	public Context getApplicationContext() {
		return getSchoolActivity().getApplicationContext();
	}
	
	protected ComponentName getComponentName() {
		return getSchoolActivity().getComponentName();
	}
	
	protected ContentResolver getContentResolver() {
		return getSchoolActivity().getContentResolver();
	}
	
	protected Intent getIntent() {
		return getSchoolActivity().getIntent();
	}
	
	protected PackageManager getPackageManager() {
		// Uses the application instead of the activity, so this works even while the fragment is
		// detached.
		return this.mSchoolApp.getPackageManager();
	}
	
	public FragmentManager getSupportFragmentManager() {
		// Unlike the other helpers, this one returns null instead of failing when the fragment is
		// detached and getActivity() is null.
		return getSchoolActivity()==null ? null:getSchoolActivity().getSupportFragmentManager();
	}
	
	protected Object getSystemService(String name) {
		return getSchoolActivity().getSystemService(name);
	}
	
	protected SchoolActivity getSchoolActivity() {
		// Precondition for all the delegating helpers: the host activity must be a SchoolActivity,
		// otherwise the cast throws.
		return ((SchoolActivity)getActivity());
	}
	
	protected void setIntent(Intent intent) {
		getSchoolActivity().setIntent(intent);
	}
	
	protected void setResult(int resultCode) {
		getSchoolActivity().setResult(resultCode);
	}
	
	protected <T extends DialogFragment> T showDialog(Class<T> cls) {
		return getSchoolActivity().showDialog(cls);
	}
	
	protected <T extends DialogFragment> T showDialog(Class<T> cls,
			Bundle args) {
		return getSchoolActivity().showDialog(cls, args);
	}
	
	protected Dialog showDialog(int id) {				
		getSchoolActivity().showDialog(id);
		return null;
	}
	
	protected void showDialog(int id, Bundle args) {
		getSchoolActivity().showDialog(id, args);
	}
	
	public void showToast(int resId) {
		UIUtilities.showToast(getSchoolActivity(), resId);
	}
	
	public void showToast(String string) {
		UIUtilities.showToast(getSchoolActivity(),string);
	}
	
	public void startManagingCursor(Cursor c) {
		getSchoolActivity().startManagingCursor(c);
	}
	
	protected <T extends DialogFragment> T showDialogAllowingStateLoss(
			Class<T> cls) {
		// Same as showDialog(cls) but passes null arguments to the state-loss-tolerant variant on
		// the activity.
		return getSchoolActivity().showDialogAllowingStateLoss(cls, null);
	}
	
}
