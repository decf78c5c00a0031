package com.calvera.medical.download;

import android.content.Context;

/**
 * The older screens' download records, in a download table of their own (DownloadSQLiteHelper's
 * older instance), which the older download list (TorlevoDownloadListActivity) shows.
 */
public class TorlevoDBservice {

	private final DownloadSQLiteHelper mHelper;

	public TorlevoDBservice(Context context) {
		mHelper = DownloadSQLiteHelper.getOlderInstance(context);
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

	public java.util.List<DownloadInfo> getDownloadFiles() {
		return mHelper.getAll();
	}
}
