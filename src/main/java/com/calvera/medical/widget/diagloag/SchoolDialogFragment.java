/*
 * Gives dialog fragments the application instance and its task manager, and forwards dialog
 * showing and dismissing, layout inflation and cursor management to the host activity. Every
 * helper goes through getBaseActivity, so the fragment must be attached to a BaseActivity.
 */
package com.calvera.medical.widget.diagloag;

import android.database.Cursor;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;

import com.calvera.medical.SchoolApp;
import com.calvera.medical.activity.base.BaseActivity;
import com.calvera.medical.data.task.TaskManager;

/**
 * 对话框基类，持有Activity中对话框管理工具
 */
public class SchoolDialogFragment extends DialogFragment {
	protected SchoolApp mSchoolApp = SchoolApp.getInstance();
	/**
	 * Field initializers run in order, so mSchoolApp is already set when this line reads it.
	 */
	protected TaskManager mTaskManager = mSchoolApp.getTaskManager();

	protected <T extends com.calvera.medical.widget.diagloag.SchoolDialogFragment> void dismissDialog(Class<T> clss) {
		getBaseActivity().dismissDialog(clss);
	}

	protected LayoutInflater getInflater() {
		return LayoutInflater.from(getBaseActivity());
	}

	protected BaseActivity getBaseActivity() {
		// A detached fragment yields null; a host that is not a BaseActivity throws
		// ClassCastException.
		return (BaseActivity) getActivity();
	}

	protected <T extends DialogFragment> void showDialog(Class<T> clss) {
		getBaseActivity().showDialog(clss);
	}
	
	protected <T extends DialogFragment> void showDialog(Class<T> clss, Bundle args) {
		getBaseActivity().showDialog(clss, args);
	}
	protected void startManagingCursor(Cursor cursor) {
		getBaseActivity().startManagingCursor(cursor);
	}
}
