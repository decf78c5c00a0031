package com.calvera.medical.download;

import android.content.Context;

/**
 * The older screens' download records. They are kept in the app's one download table
 * (DownloadSQLiteHelper), so the download list shows them.
 */
public class TorlevoDBservice {

	private final DownloadSQLiteHelper mHelper;

	public TorlevoDBservice(Context context) {
		mHelper = DownloadSQLiteHelper.getInstance(context);
	}

	public boolean isAdd(TorlevoDownloadInfo info) {
		return mHelper.isAdd(info);
	}

	public void addDownloadFile(TorlevoDownloadInfo info) {
		mHelper.insert(info);
	}

	public void updatePercent(TorlevoDownloadInfo info, long percent, long total) {
		mHelper.update(info, percent, total);
	}
}
