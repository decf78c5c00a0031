/*
 * Shows the videos of one course and routes each tap to playback, login or a contact dialog.
 * onCreate reads the title and course id from the intent and sends the request before the adapter
 * is built. The static MainActivity.ISXUANKE flag picks the paid or free request. onUpdate appends
 * each successful code-18 result to mVideoPlay and hands the whole list to the adapter, so
 * repeated replies accumulate rather than replace. One click listener serves both the title-bar
 * login text, shown by onResume only while no user is logged in, and the play buttons in rows,
 * whose tag holds the row's result.
 */
package com.calvera.medical.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvera.medical.R;
import com.calvera.medical.SchoolApp;
import com.calvera.medical.activity.base.SchoolActivity;
import com.calvera.medical.adapter.OrderVideoPlayAdapter;
import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.User;
import com.calvera.medical.data.entity.result.GetVideoPlayResult;
import com.calvera.medical.utils.UIUtilities;
import com.calvera.medical.utils.Utils;
import com.calvera.medical.widget.diagloag.ChoseImageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 付费页面 第三级页面 视频页面
 */
public class OrderVideoPlayActivity extends SchoolActivity {

	private PullToRefreshListView list;
	private OrderVideoPlayAdapter mAdapter;
	private List<GetVideoPlayResult> mVideoPlay;
	private String mCid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rent_second_list);

		// Created before reqData so the list already exists whenever a reply is appended.
		mVideoPlay = new ArrayList<GetVideoPlayResult>();
		Intent intent = getIntent();
		if (intent != null) {
			String title = intent.getStringExtra("title");
			mCid = intent.getStringExtra("cid");
			setTitle(title);
		}

		reqData();

		list = (PullToRefreshListView) findViewById(R.id.list);
		list.setMode(PullToRefreshBase.Mode.DISABLED);
		mAdapter = new OrderVideoPlayAdapter(this);
		mAdapter.setPlayListener(mOnClickListener);
		mAdapter.setDatiListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				startActivity(new Intent(OrderVideoPlayActivity.this,
						DatiDetailActivity.class));
			}
		});
		list.getRefreshableView().setAdapter(mAdapter);
	}

	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.main_title_right) {
				Intent intent = new Intent(OrderVideoPlayActivity.this,
						LoginActivity.class);
				// Marks the login as opened from this video screen through the "isfromvideo"
				// extra.
				intent.putExtra("isfromvideo", "2");
				startActivity(intent);
			} else {
				GetVideoPlayResult tag = (GetVideoPlayResult) v.getTag();
				if (tag != null) {
					String isListener = tag.getIslisten();
					User user = SchoolApp.getInstance().getUser_2();
					if (user == null) {
						UIUtilities.showToast(OrderVideoPlayActivity.this,
								"请先登录");
					} else {
						// Only a row whose islisten is "0", seen by a user whose ident is 0, gets
						// the dialog; every other pair plays. For example, islisten "1" plays even
						// with ident 0, and ident 1 plays even with islisten "0".
						if ("0".equals(isListener) && user.getIdent() == 0) {
							showChoseImageDialog(tag);
						} else {
							tag.getmVedioUrl();
							String courseid = tag.getCourseid();
							String vid = tag.getVid();

							// Playback is started with the row's video id and course id.
							Utils.startExplicitSubActivity(OrderVideoPlayActivity.this, vid, courseid);
						}
					}
				}
			}
		};
	};

	/**
	 * Returns true when the package manager finds packageName, with GET_UNINSTALLED_PACKAGES also
	 * matching apps removed but with data kept; null or empty names return false without any
	 * lookup.
	 */
	private boolean checkApkExist(Context context, String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			context.getPackageManager()
					.getApplicationInfo(packageName,
							PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	protected void reqData() {
		if (MainActivity.ISXUANKE) {
			getTaskManager().getVideoPlay(mCid);
		} else {
			getTaskManager().getFreeVideoPlay(mCid);
		}
	}

	public void onUpdate(int what, BaseData date, boolean seccessed) {
		super.onUpdate(what, date, seccessed);
		// Failed replies are ignored, which leaves the list unchanged and shows no message.
		if (18 == what && seccessed) {
			GetVideoPlayResult result = (GetVideoPlayResult) date;
			mVideoPlay.add(result);
			mAdapter.setResult(mVideoPlay);
		}
	}

	private void showChoseImageDialog(final GetVideoPlayResult result) {
		final ChoseImageDialog mDialog = new ChoseImageDialog(this,
				new ChoseImageDialog.ChooseImgDialogListener() {
					@Override
					public void gallery() {
						// The dialog's first callback opens the result's taobao link with
						// ACTION_VIEW; the link and phone number are also passed to the dialog
						// itself.
						Uri uri = Uri.parse(result.getTaobao());
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(it);
					}

					@Override
					public void camera() {
						Uri uri = Uri.parse("tel:" + result.getTel());
						// ACTION_CALL dials the number at once and needs the CALL_PHONE
						// permission.
						Intent intent = new Intent(Intent.ACTION_CALL, uri);
						startActivity(intent);
					}
				}, result.getTaobao(), result.getTel());

		mDialog.show();
	}

	@Override
	protected void onResume() {
		// Checked on every resume, so the login text disappears once the user comes back logged
		// in.
		User user = SchoolApp.getInstance().getUser_2();
		if (user == null) {
			initRightText("登录", mOnClickListener);
		} else {
			// Empty text with a null listener clears the login entry.
			initRightText("", null);
		}
		super.onResume();
	}
}
