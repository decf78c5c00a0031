/*
 * Shows a chapter list with pull-to-refresh turned off, where buttons on each row, wired through
 * the adapter, lead to other screens. The play button launches an external player app by explicit
 * package and class name, but only after checkApkExist finds that package installed; otherwise it
 * shows a toast. The other button opens DatiDetailActivity.
 */
package com.calvera.medical.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvera.medical.R;
import com.calvera.medical.activity.base.SchoolActivity;
import com.calvera.medical.adapter.RentFourListAdapter;
import com.calvera.medical.utils.UIUtilities;

public class RentFourListActivity extends SchoolActivity {

	private PullToRefreshListView list;
	private RentFourListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rent_second_list);
		this.setTitle("临床执业-章节");

		list = (PullToRefreshListView) findViewById(R.id.list);

		list.setMode(PullToRefreshBase.Mode.DISABLED);

		mAdapter = new RentFourListAdapter(this);
		// One listener serves every row and never reads the clicked view, so every row starts the
		// same file.
		mAdapter.setPlayListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkApkExist(RentFourListActivity.this,"com.doctorzhangplayer.neon")){
					startExplicitSubActivity("com.doctorzhangplayer.neon","com.doctorzhangplayer.neon.MPlayer");
				}else{
					UIUtilities.showToast(RentFourListActivity.this, "您还没有安装播放器");
				}
			}
		});
		
		mAdapter.setDatiListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RentFourListActivity.this, DatiDetailActivity.class));
			}
		});
		list.getRefreshableView().setAdapter(mAdapter);

	}
	/**
	 * 判断是否安装了客户端
	 */
	private boolean checkApkExist(Context context, String pkgName) {
		boolean result = false;
		// Null or empty names return false without asking the PackageManager.
		if (pkgName != null && !"".equals(pkgName)) {
			try {
				// Any successful lookup counts as installed; NameNotFoundException leaves result
				// false.
				context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
				result = true;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return result;
	}
	
	
	private void startExplicitSubActivity(String pName,String acName) {   
	    // An explicit intent needs no intent filter on the target, but the class must exist, which
	    // the caller checks first through the package.
	    Intent mIntent = new Intent();
	    mIntent.setClassName(pName, acName);
	    // The same file path, and an XML Values string with fixed course, key, login, device and
	    // file entries, are passed on every launch.
	    mIntent.putExtra("FilePath", "file:///sdcard/download/Hvriti_P.mp4");   
	    mIntent.putExtra("Value", "<Values>" +
	    		"<CourseId>course111</CourseId>" +
	    		"<SerialKey>serial111</SerialKey>" +
	    		"<LoginID>login111</LoginID>"+
	    		"<DeviceID>device123</DeviceID>"+
	    		"<FileName>file.pdf</FileName></Values>");
	    this.startActivityForResult(mIntent, 100);
	}

}
