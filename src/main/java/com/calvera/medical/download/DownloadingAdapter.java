/*
 * Binds a ListView of unfinished downloads to two download back ends: items with bitrate 20 are
 * matched by video id to VodDownloadManager operators, while all other items use a PolyvDownloader
 * fetched from PolyvDownloaderManager by vid, bitrate and file type. The start/pause click
 * listener decides between pausing and resuming by reading the row's status text, and the bulk
 * actions rewrite that text on visible rows before notifying the adapter. Downloader callbacks go
 * through static nested listeners that hold the list and the row holder weakly. These listeners
 * save progress through the shared DownloadSQLiteHelper and touch a row only while it is still
 * bound to the same holder. A finished item is removed from the list and passed to the static
 * DownloadSuccessListener.
 */
package com.calvera.medical.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bokecc.sdk.mobile.download.DownloadOperator;
import com.bokecc.sdk.mobile.download.VodDownloadManager;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderSpeedListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStartListener2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calvera.medical.R;
import com.calvera.medical.torlevo.TorlevoErrorMessageUtils;
import com.calvera.medical.utils.SpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DownloadingAdapter extends BaseSwipeAdapter {
	/**
	 * These four texts double as state: the click listener and updateButtonStatus compare
	 * tv_status text against them, so changing one string changes which branch a row takes.
	 */
	private static final String WAITED = "等待下载";
	private static final String DOWNLOADING = "正在下载";
	private static final String PAUSEED = "暂停下载";
	private static final String DOWNLOADED = "已下载";
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Shared by generateView and fillValues and overwritten on each call; each row keeps its own
	 * holder in its view tag, which is where the callbacks look it up.
	 */
	private ViewHolder viewHolder;
	public List<DownloadInfo> lists;
	private ListView lv_download;
	/**
	 * Snapshot of the VOD operators taken in the constructor; fillValues reloads it for each
	 * bitrate-20 row, so rows see the current operator list.
	 */
	private ArrayList<DownloadOperator> ccInfos;

	/**
	 * Set to the most recently constructed adapter.
	 */
	public static DownloadingAdapter instance;

	/**
	 * Static so the static nested listeners, which hold no adapter reference, can save progress
	 * and reach the success listener and an application context after the row's context is gone.
	 */
	private static DownloadSQLiteHelper downloadSQLiteHelper;
	private static DownloadSuccessListener downloadSuccessListener;
	private static Context appContext;

	public DownloadingAdapter(List<DownloadInfo> lists, Context context,
							  ListView lv) {
		super();
		this.lists = lists;
		this.context = context;
		// The application context outlives the screen; showPauseSpeeView and the speed listener
		// format sizes with it because they are static.
		appContext = context.getApplicationContext();
		this.inflater = LayoutInflater.from(this.context);
		this.lv_download = lv;
		downloadSQLiteHelper = DownloadSQLiteHelper.getInstance(this.context);
		instance = this;
		this.ccInfos = VodDownloadManager.getInstance().getDownloadOperators();
		init();
	}

	/**
	 * Looks up a Polyv downloader for each item in the list. The returned objects are discarded;
	 * fillValues and the click listener fetch them again with the same vid, bitrate and file type.
	 */
	private void init() {
		for (int i = 0; i < lists.size(); i++) {
			DownloadInfo downloadInfo = lists.get(i);
			PolyvDownloaderManager.getTorlevoDownloader(
					downloadInfo.getVid(), downloadInfo.getBitrate(),
					downloadInfo.getFileType());
		}
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.sl_download;
	}

	/**
	 * Builds a fresh row with its swipe layout and a holder. The holder is stored as the view tag,
	 * and canUpdateView compares that tag by identity to tell whether a callback still owns the
	 * row.
	 */
	@Override
	public View generateView(int position, ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.torlevo_listview_download_item, null);
		SwipeLayout swipeLayout = (SwipeLayout) v
				.findViewById(getSwipeLayoutResourceId(position));

		// The delete panel, found by the tag "ll_delete", is revealed by dragging from the right
		// edge and lies beneath the row in LayDown mode.
		swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
		swipeLayout.addDrag(SwipeLayout.DragEdge.Right,
				swipeLayout.findViewWithTag("ll_delete"));

		viewHolder = new ViewHolder();
		viewHolder.fl_start = (FrameLayout) v.findViewById(R.id.fl_start);
		viewHolder.iv_start = (ImageView) v.findViewById(R.id.iv_start);
		viewHolder.tv_seri = (TextView) v.findViewById(R.id.tv_seri);
		viewHolder.tv_size = (TextView) v.findViewById(R.id.tv_size);
		viewHolder.tv_speed = (TextView) v.findViewById(R.id.tv_speed);
		viewHolder.tv_status = (TextView) v.findViewById(R.id.tv_status);
		viewHolder.tv_title = (TextView) v.findViewById(R.id.tv_title);
		viewHolder.pb_progress = (ProgressBar) v.findViewById(R.id.pb_progress);
		viewHolder.tv_delete = (TextView) v.findViewById(R.id.tv_delete);
		viewHolder.iv_fi= (SimpleDraweeView) v.findViewById(R.id.iv_fi);

		v.setTag(viewHolder);
		return v;
	}

	/**
	 * Fills a row from lists[position], either from the matching VOD operator (bitrate 20) or from
	 * the Polyv downloader state and the saved percent/total. Both paths install a start/pause
	 * listener on fl_start, and every row gets a delete listener.
	 */
	@Override
	public void fillValues(final int position, View convertView) {
		viewHolder = (ViewHolder) convertView.getTag();

		final DownloadInfo downloadInfo = lists.get(position);
		final String vid = downloadInfo.getVid();
		final int bitrate = downloadInfo.getBitrate();
		long percent = downloadInfo.getPercent();
		long total = downloadInfo.getTotal();
		String title = downloadInfo.getTitle();
		long filesize = downloadInfo.getFilesize();
		int fileType = downloadInfo.getFileType();

		// Integer percentage, truncated: percent 3,000,000 of total 12,000,000 gives 25, and 511
		// of 512 gives 99, not 100. Zero total stays at 0 and avoids division by zero.
		int progress = 0;
		if (total != 0) {
			progress = (int) (percent * 100 / total);
		}

		final PolyvDownloader downloader = PolyvDownloaderManager
				.getTorlevoDownloader(vid, bitrate, fileType);

		viewHolder.pb_progress.setVisibility(View.VISIBLE);
		viewHolder.tv_speed.setVisibility(View.VISIBLE);
		viewHolder.tv_title.setText(title);
		// The thumbnail URL is saved under the vid in the "download" preferences; a missing or
		// empty value falls back to the placeholder image.
		String url = SpUtils.getInstance("download").getString(vid,"");

		if(url==null||url.equals("")){
			viewHolder.iv_fi.setImageResource(R.mipmap.novideoimg);
		}else{
			viewHolder.iv_fi.setImageURI(Uri.parse(url));
		}



// 这是CC视频的下载任务
		if (bitrate == 20) {
			// Each VOD operator whose video id equals this item's vid updates the row; with no
			// match the row keeps whatever the recycled view last showed.
			this.ccInfos = VodDownloadManager.getInstance().getDownloadOperators();
			for (int i = 0; i < ccInfos.size(); i++) {

				if (downloadInfo.getVid().equals(ccInfos.get(i).getVodDownloadBean().getVideoId())) {
					if (ccInfos.get(i).getStatus() == 100) {
						viewHolder.tv_status.setText("等待中");
					} else if (ccInfos.get(i).getStatus() == 200) {
						viewHolder.tv_status.setText("下载中");
					}else if(ccInfos.get(i).getStatus() == 300){
						viewHolder.tv_status.setText("已暂停");
					}else if(ccInfos.get(i).getStatus() == 400){
						viewHolder.tv_status.setText("已完成");
					}


					// The live speed string is shown only for status 200; other statuses clear it.
					if (ccInfos.get(i).getStatus() == 200) {
						viewHolder.tv_speed.setText(ccInfos.get(i).getSpeed(context));
					} else {
						viewHolder.tv_speed.setText("");
					}
					viewHolder.tv_size.setText(Formatter.formatFileSize(context, ccInfos.get(i).getVodDownloadBean().getEnd()));

					// The status text set here overrides the one set a few lines above: 100 shows
					// the waiting text with a download icon, 200 DOWNLOADING with a pause icon,
					// 300 PAUSEED, and 400 DOWNLOADED with a play icon and hidden progress and
					// speed.
					if (ccInfos.get(i).getStatus() == 100) {
						viewHolder.iv_start.setImageResource(R.mipmap.btn_download);
						viewHolder.tv_status.setText("等待下载");
					} else if (ccInfos.get(i).getStatus() == 200) {
						viewHolder.iv_start.setImageResource(R.mipmap.btn_dlpause);
						viewHolder.tv_status.setText(DOWNLOADING);
					}else if(ccInfos.get(i).getStatus() == 300){
						viewHolder.iv_start.setImageResource(R.mipmap.btn_download);
						viewHolder.tv_status.setText(PAUSEED);
					}else if(ccInfos.get(i).getStatus() == 400){
						viewHolder.iv_start.setImageResource(R.mipmap.btn_play);
						viewHolder.tv_status.setText(DOWNLOADED);
						viewHolder.pb_progress.setVisibility(View.GONE);
						viewHolder.tv_speed.setVisibility(View.GONE);
					}





					// Takes the operator's own progress value rather than the saved percent/total
					// used on the Polyv path.
					viewHolder.pb_progress.setProgress((int) ccInfos.get(i).getDownloadProgressBarValue());





				}
			}
			// The VOD path installs only the click listener; it sets no Polyv callbacks and leaves
			// tv_seri untouched.
			viewHolder.fl_start.setOnClickListener(new DownloadOnClickListener(
					downloadInfo, viewHolder.iv_start, viewHolder.tv_status,
					viewHolder.tv_speed, position));
		} else {


			// Selected state marks the paused and waiting styles; cleared first because the view
			// may be recycled from a selected row.
			viewHolder.tv_status.setSelected(false);
			// Order matters: a saved 100% wins even if the downloader reports otherwise, then an
			// active download, then a queued one; anything else is shown as paused.
			if (progress == 100) {
				viewHolder.iv_start.setImageResource(R.mipmap.btn_play);
				viewHolder.tv_status.setText(DOWNLOADED);
				viewHolder.pb_progress.setVisibility(View.GONE);
				viewHolder.tv_speed.setVisibility(View.GONE);
			} else if (downloader.isDownloading()) {
				viewHolder.iv_start.setImageResource(R.mipmap.btn_dlpause);
				viewHolder.tv_status.setText(DOWNLOADING);
				// Placeholder until the first speed callback replaces it.
				viewHolder.tv_speed.setText("0.00B/S");
			} else if (PolyvDownloaderManager.isWaitingDownload(vid, bitrate,
					fileType)) {
				viewHolder.iv_start.setImageResource(R.mipmap.btn_download);
				viewHolder.tv_status.setText(WAITED);
				viewHolder.tv_status.setSelected(true);
				// A waiting row shows bytes already fetched: progress 25 of a filesize of
				// 80,000,000 shows 20,000,000 bytes, formatted.
				viewHolder.tv_speed.setText(Formatter.formatFileSize(context,
						progress * filesize / 100));
			} else {
				viewHolder.iv_start.setImageResource(R.mipmap.btn_download);
				viewHolder.tv_status.setText(PAUSEED);
				viewHolder.tv_status.setSelected(true);
				viewHolder.tv_speed.setText(Formatter.formatFileSize(context,
						progress * filesize / 100));
			}




			viewHolder.tv_size.setText(Formatter
					.formatFileSize(context, filesize));
			viewHolder.pb_progress.setProgress(progress);
			viewHolder.fl_start.setOnClickListener(new DownloadOnClickListener(
					downloadInfo, viewHolder.iv_start, viewHolder.tv_status,
					viewHolder.tv_speed, position));
			// Installs speed, progress and start callbacks bound to this holder and position, so
			// the downloader's updates reach this row.
			viewHolder.setDownloadListener(downloader, downloadInfo, position,
					lists);
			// Shows the 1-based index with two digits below ten: position 0 shows "01", position 9
			// shows "10".
			int showPosition = position + 1;
			if (showPosition < 10) {
				viewHolder.tv_seri.setText("0" + showPosition);
			} else {
				viewHolder.tv_seri.setText(showPosition + "");
			}
		}


		// Closes the swipe panel of the visible row before deleting, then removes the task. For
		// bitrate 20 it also deletes every VOD operator whose file name equals the item's title.
		viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bitrate == 20) {
					((SwipeLayout) (lv_download.getChildAt(position
							- lv_download.getFirstVisiblePosition())))
							.close(false);
					deleteTask(position);
					ArrayList<DownloadOperator> downloadOperators = VodDownloadManager.getInstance().getDownloadOperators();
					for (int i = 0; i < downloadOperators.size(); i++) {
						if (downloadOperators.get(i).getVodDownloadBean().getFileName().equals(downloadInfo.getTitle())) {
							DownloadOperator downloadOperator = downloadOperators.get(i);
							VodDownloadManager.getInstance().deleteDownloadInfo(downloadOperator);
						}
					}
				} else {
					((SwipeLayout) (lv_download.getChildAt(position
							- lv_download.getFirstVisiblePosition())))
							.close(false);
					deleteTask(position);
				}


			}
		});
	}

	/**
	 * Handles progress, success and failure for one Polyv item. It holds the context, list and
	 * holder weakly so a pending download does not keep the screen alive.
	 */
	private static class MyDownloadListener implements
    /*实现了接口*/	IPolyvDownloaderProgressListener {
		private WeakReference<Context> contextWeakReference;
		private WeakReference<ListView> wr_lv_download;
		private WeakReference<ViewHolder> viewHolder;
		private DownloadInfo downloadInfo;
		private int position;
		private List<DownloadInfo> lists;
		/**
		 * Last total reported by onDownload, reused by onDownloadSuccess to mark the record
		 * complete.
		 */
		private long total;

		MyDownloadListener(Context context, ListView lv, ViewHolder viewHolder,
						   DownloadInfo downloadInfo, int position, List<DownloadInfo> lists) {
			this.contextWeakReference = new WeakReference<>(context);
			this.wr_lv_download = new WeakReference<>(lv);
			this.viewHolder = new WeakReference<>(viewHolder);
			this.downloadInfo = downloadInfo;
			this.position = position;
			this.lists = lists;
		}

		/**
		 * 判断ui是否显示再数据更新
		 */

		private boolean canUpdateView() {
			// A callback may arrive after the row scrolled away or the list was released. Views
			// are touched only when the row for this position is still attached and bound to this
			// holder.
			ListView lv = wr_lv_download.get();
			if (lv == null || viewHolder.get() == null)
				return false;
			View child = lv.getChildAt(position - lv.getFirstVisiblePosition());
			return child != null && child.getTag() == viewHolder.get();
		}

		/**
		 * An item no longer in the list is ignored, because the list may already have changed since
		 * this listener was created. The removed item is passed to the success listener.
		 */
		private void removeToDownloadedQueue(int position) {
			// Looked up by identity or equality rather than by the stored position, because
			// earlier removals can shift indices.
			int index = lists.indexOf(this.downloadInfo);
			if (index < 0)
				return;
			DownloadInfo downloadInfo = lists.remove(index);
			((BaseSwipeAdapter) (wr_lv_download.get().getAdapter())).notifyDataSetInvalidated();
			if (downloadSuccessListener != null && downloadInfo != null)
				downloadSuccessListener.onDownloadSuccess(downloadInfo);

		}

		/******************
		 * 以下是实现接口的方法
		 *****************/
		@Override
		public void onDownload(final long current , final long total) { // 下载进度回调
																// 重写接口中的方法
			this.total = total;
			// Progress is saved to the item and the database before the visibility check, so
			// off-screen downloads still record their state.
			downloadInfo.setPercent(current);
			downloadInfo.setTotal(total);
			downloadSQLiteHelper.update(downloadInfo, current, total);

			if (!canUpdateView())
				return;

			// Same truncated percentage as fillValues; a zero total resets the bar to 0.
			if (total != 0) {
				int progress = (int) (current * 100 / total);
				viewHolder.get().pb_progress.setProgress(progress);
			} else {
				viewHolder.get().pb_progress.setProgress(0);
			}
		}

		@Override
		public void onDownloadSuccess() { // 下载成功回调
			// A zero total becomes 1 so the saved percent equals total and later reads compute
			// 100% instead of the zero-total 0%.
			if (total == 0) {
				total = 1;
			}
			downloadInfo.setPercent(total);
			downloadInfo.setTotal(total);
			downloadSQLiteHelper.update(downloadInfo, total, total);
			if (!canUpdateView())
				return;
			// Shows the finished state on the row, then removes the item from the list and hands
			// it to the success listener.
			viewHolder.get().tv_status.setText(DOWNLOADED);
			viewHolder.get().tv_status.setSelected(false);
			if (viewHolder.get().pb_progress != null)
				viewHolder.get().pb_progress.setVisibility(View.GONE);
			viewHolder.get().tv_speed.setVisibility(View.GONE);
			removeToDownloadedQueue(position);
		}

		/**
		 * Resets the row to paused and shows the bytes fetched so far. It then builds an error
		 * dialog naming the 1-based task number, the message for the error type and file type, and
		 * the numeric code.
		 */
		@Override
		public void onDownloadFail(PolyvDownloaderErrorReason failMsg) { //
															// 下载失败回调
			if (!canUpdateView())
				return;
			viewHolder.get().tv_status.setText(PAUSEED);
			viewHolder.get().tv_status.setSelected(true);
			viewHolder.get().iv_start.setImageResource(R.mipmap.btn_download);
			showPauseSpeeView(downloadInfo, viewHolder.get().tv_speed);

			String toastMsg = "第" + (position + 1) + "个任务";
			toastMsg += TorlevoErrorMessageUtils.getDownloaderErrorMessage(
					failMsg.getType(), downloadInfo.getFileType());
			toastMsg += "(error code " + failMsg.getType().getCode() + ")";
			AlertDialog.Builder builder = new AlertDialog.Builder(
					contextWeakReference.get());
			builder.setTitle("错误");
			builder.setMessage(toastMsg);
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (dialog != null) {
								dialog.dismiss();
							}
						}
					});
			// The dialog is shown only while the context is alive and DownloadActivity.instance
			// exists and is neither finishing nor destroyed.
			if (contextWeakReference.get() != null
					&& DownloadActivity.instance != null
					&& !DownloadActivity.instance.isFinishing()
					&& !DownloadActivity.instance.isDestroyed()) {
				builder.show();
			}
		}
	}

	/**
	 * Start/pause toggle for one row. It captures the row's views at bind time and acts on the
	 * current tv_status text rather than querying the downloader.
	 */
	private class DownloadOnClickListener implements View.OnClickListener {

		private DownloadInfo downloadInfo;
		private ImageView iv_start;
		private TextView tv_status;
		private TextView tv_speed;
		private int position;

		public DownloadOnClickListener(DownloadInfo downloadInfo,
									   ImageView iv_start, TextView tv_status, TextView tv_speed,
									   int position) {
			this.downloadInfo = downloadInfo;
			this.iv_start = iv_start;
			this.tv_status = tv_status;
			this.tv_speed = tv_speed;
			this.position = position;
		}

		@Override
		public void onClick(android.view.View v) {
			String vid = downloadInfo.getVid();
			int bitrate = downloadInfo.getBitrate();
			int fileType = downloadInfo.getFileType();
			PolyvDownloader downloader = PolyvDownloaderManager
					.getTorlevoDownloader(vid, bitrate, fileType);

			// Finished rows ignore the click.
			if (tv_status.getText().equals(DOWNLOADED)) {

			} else if (tv_status.getText().equals(DOWNLOADING)
					|| tv_status.getText().equals(WAITED)) {

				// A VOD item toggles each operator with a matching video id, and the row is shown
				// as paused.
				if(bitrate == 20){
					ArrayList<DownloadOperator> downloadOperators = VodDownloadManager.getInstance().getDownloadOperators();
					for (int i = 0; i < downloadOperators.size(); i++) {
						if(downloadOperators.get(i).getVodDownloadBean().getVideoId().equals(downloadInfo.getVid()) ){
						    DownloadOperator downloadOperator = downloadOperators.get(i);
							VodDownloadManager.getInstance().resumeOrPauseDownload(downloadOperator);
						}
					}
					tv_status.setText(PAUSEED);
					iv_start.setImageResource(R.mipmap.btn_download);
				}else {


				// A Polyv item is stopped, and the speed field switches to the downloaded size
				// computed by showPauseSpeeView.
				tv_status.setText(PAUSEED);
				tv_status.setSelected(true);
				iv_start.setImageResource(R.mipmap.btn_download);
				downloader.stop();
				showPauseSpeeView(downloadInfo, tv_speed);
				}
			} else {


                  // Any other status, such as paused, resumes: the VOD path toggles matching
                  // operators, and the Polyv path starts the downloader.
                  if(bitrate == 20){
					  ArrayList<DownloadOperator> downloadOperators = VodDownloadManager.getInstance().getDownloadOperators();
					  for (int i = 0; i < downloadOperators.size(); i++) {
						  if(downloadOperators.get(i).getVodDownloadBean().getVideoId().equals(downloadInfo.getVid()) ){
							  DownloadOperator downloadOperator = downloadOperators.get(i);
							  VodDownloadManager.getInstance().resumeOrPauseDownload(downloadOperator);
						  }
					  }
					  tv_status.setText(DOWNLOADING);
					  iv_start.setImageResource(R.mipmap.btn_dlpause);
				  }else {


					tv_status.setText(DOWNLOADING);
				tv_status.setSelected(false);
				iv_start.setImageResource(R.mipmap.btn_dlpause);
				downloader.start(context);
				// If start did not begin downloading but the item is queued, the row shows WAITED
				// instead of DOWNLOADING.
				if (!downloader.isDownloading()
						&& PolyvDownloaderManager.isWaitingDownload(vid,
								bitrate, fileType)) {
					iv_start.setImageResource(R.mipmap.btn_download);
					tv_status.setText(WAITED);
					tv_status.setSelected(true);
				}
				}

			}
		}
	}

	/**
	 * Shows the formatted speed with "/S" appended, but only while the downloader reports it is
	 * downloading, so a late callback does not overwrite the paused size text.
	 */
	private static class MyDownloadSpeedListener implements
			IPolyvDownloaderSpeedListener {
		private WeakReference<ListView> wr_lv_download;
		private WeakReference<ViewHolder> viewHolder;
		private PolyvDownloader downloader;
		private int position;

		public MyDownloadSpeedListener(ListView lv, ViewHolder viewHolder,
				PolyvDownloader downloader, int position) {
			wr_lv_download = new WeakReference<ListView>(lv);
			this.viewHolder = new WeakReference<ViewHolder>(viewHolder);
			this.downloader = downloader;
			this.position = position;
		}

		private boolean canUpdateView() {
			ListView lv = wr_lv_download.get();
			if (lv == null || viewHolder.get() == null)
				return false;
			View child = lv.getChildAt(position - lv.getFirstVisiblePosition());
			return child != null && child.getTag() == viewHolder.get();
		}

		@Override
		public void onSpeed(int speed) {
			if (!canUpdateView())
				return;
			if (downloader.isDownloading())
				viewHolder.get().tv_speed.setText(Formatter
						.formatShortFileSize(appContext, speed) + "/S");
		}
	}

	/**
	 * Switches the row to the downloading look when the downloader reports a start, for example
	 * when a queued item begins.
	 */
	private static class MyDownloaderStartListener implements
			IPolyvDownloaderStartListener2 {
		private WeakReference<ListView> wr_lv_download;
		private WeakReference<ViewHolder> viewHolder;
		private int position;

		public MyDownloaderStartListener(ListView lv, ViewHolder viewHolder,
				int position) {
			wr_lv_download = new WeakReference<ListView>(lv);
			this.viewHolder = new WeakReference<ViewHolder>(viewHolder);
			this.position = position;
		}

		private boolean canUpdateView() {
			ListView lv = wr_lv_download.get();
			if (lv == null || viewHolder.get() == null)
				return false;
			View child = lv.getChildAt(position - lv.getFirstVisiblePosition());
			return child != null && child.getTag() == viewHolder.get();
		}

		@Override
		public void onStart() {
			if (!canUpdateView())
				return;
			viewHolder.get().iv_start.setImageResource(R.mipmap.btn_dlpause);
			viewHolder.get().tv_status.setText(DOWNLOADING);
			viewHolder.get().tv_status.setSelected(false);
		}
	}

	/**
	 * Computes bytes done as truncated progress times filesize: percent 1 of total 4 gives 25, and
	 * with a filesize of 1,000 the field shows 250 bytes.
	 */
	private static void showPauseSpeeView(DownloadInfo downloadInfo,
			TextView tv_speed) {
		long percent = downloadInfo.getPercent();
		long total = downloadInfo.getTotal();
		int progress = 0;
		if (total != 0) {
			progress = (int) (percent * 100 / total);
		}
		long filesize = downloadInfo.getFilesize();
		long downloadFileSize = progress * filesize / 100;
		tv_speed.setText(Formatter.formatFileSize(appContext, downloadFileSize));
	}

	/**
	 * Resumes everything. The database supplies the keys of fully downloaded records, and
	 * PolyvDownloaderManager.startUnfinished receives those keys with the context. Visible rows
	 * are set to waiting or left downloading first, then VOD downloads resume and the list is
	 * rebound.
	 */
	public void downloadAll() {
		List<String> finished = new ArrayList<String>();

		List<DownloadInfo> downloadedList = downloadSQLiteHelper.getAll();
		for (int i = 0; i < downloadedList.size(); i++) {
			DownloadInfo downloadedInfo = downloadedList.get(i);
			long percent = downloadedInfo.getPercent();
			long total = downloadedInfo.getTotal();
			int progress = 0;
			if (total != 0) {
				progress = (int) (percent * 100 / total);
			}
			// Only records whose truncated progress is exactly 100 are collected; 511 of 512
			// computes to 99 and is skipped.
			if (progress != 100)
				continue;
			finished.add(PolyvDownloaderManager.getKey(
					downloadedInfo.getVid(), downloadedInfo.getBitrate(),
					downloadedInfo.getFileType()));
		}
		updateButtonStatus(false);// 更新列表的下载按钮
		PolyvDownloaderManager.startUnfinished(finished, context);

		VodDownloadManager.getInstance().resumeAllDownload();


		notifyDataSetChanged();
	}

	/**
	 * Stops all Polyv downloads and marks visible unfinished rows as paused. It shows each visible
	 * row's downloaded size, pauses all VOD downloads, and then rebinds.
	 */
	public void pauseAll() {
		PolyvDownloaderManager.stopAll();
		updateButtonStatus(true);
		// 设置暂停后的显示
		for (int i = 0; i < lists.size(); i++) {
			// Maps the list index to a child of the ListView; rows that are not on screen give
			// null and are skipped.
			View view = lv_download.getChildAt(i
					- lv_download.getFirstVisiblePosition());
			if (view != null) {
				TextView tv_speed = (TextView) view
						.findViewById(R.id.tv_speed);
				DownloadInfo downloadInfo = lists.get(i);
				showPauseSpeeView(downloadInfo, tv_speed);
			}
		}

		VodDownloadManager.getInstance().pauseAllDownload();


		notifyDataSetChanged();
	}

	/**
	 * For each item it clears and deletes the Polyv video; bitrate-20 items also lose their VOD
	 * operators. Every item is removed from the database and from the thumbnail preferences, and
	 * then the list is emptied.
	 */
	public void deleteAllTask() {
		PolyvDownloader downloader = null;
		for (int i = 0; i < lists.size(); i++) {
			DownloadInfo downloadInfo = lists.get(i);
			downloader = PolyvDownloaderManager.clearTorlevoDownload(
					downloadInfo.getVid(), downloadInfo.getBitrate(),
					downloadInfo.getFileType());
			downloader.deleteVideo();
			if (downloadInfo.getBitrate() == 20) {
				// Loops over a copy, so deleting through the manager inside the loop does not
				// depend on the manager's own list.
				ArrayList<DownloadOperator> downloadOperators = new ArrayList<DownloadOperator>(
						VodDownloadManager.getInstance().getDownloadOperators());
				for (int j = 0; j < downloadOperators.size(); j++) {
					if (downloadOperators.get(j).getVodDownloadBean().getFileName().equals(downloadInfo.getTitle())) {
						VodDownloadManager.getInstance().deleteDownloadInfo(downloadOperators.get(j));
					}
				}
			}

			downloadSQLiteHelper.delete(downloadInfo);
			SpUtils.getInstance("download").remove(downloadInfo.getVid());

		}
		lists.clear();
		notifyDataSetChanged();
	}

	/**
	 * Removes the item at the given index and deletes its video, database row and thumbnail entry.
	 * notifyDataSetInvalidated then makes the ListView rebuild its rows, since positions after the
	 * index have shifted.
	 */
	public void deleteTask(int position) {
		DownloadInfo downloadInfo = lists.remove(position);
		PolyvDownloader downloader = PolyvDownloaderManager
				.clearTorlevoDownload(downloadInfo.getVid(),
						downloadInfo.getBitrate(), downloadInfo.getFileType());
		downloader.deleteVideo();

		downloadSQLiteHelper.delete(downloadInfo);
		SpUtils.getInstance("download").remove(downloadInfo.getVid());

		notifyDataSetInvalidated();
	}

	// 更新button 状态
	private void updateButtonStatus(boolean isPause) {
		// Only rows currently attached to the ListView are visited. DOWNLOADED rows are left
		// alone; pausing marks the rest PAUSEED, and resuming keeps DOWNLOADING rows and marks
		// every other row WAITED.
		for (int i = 0; i < lv_download.getChildCount(); i++) {
			TextView tv_status = (TextView) lv_download.getChildAt(i)
					.findViewById(R.id.tv_status);
			ImageView iv_start = (ImageView) lv_download.getChildAt(i)
					.findViewById(R.id.iv_start);
			if (tv_status.getText().equals(DOWNLOADED)) {
				continue;
			} else {
				if (isPause) {
					tv_status.setText(PAUSEED);
					tv_status.setSelected(true);
					iv_start.setImageResource(R.mipmap.btn_download);
					continue;
				} else if (tv_status.getText().equals(DOWNLOADING)) {
					continue;
				}
				tv_status.setText(WAITED);
				tv_status.setSelected(true);
				iv_start.setImageResource(R.mipmap.btn_download);
			}
		}
	}

	/**
	 * Stored statically, so it is shared by every adapter instance and the last one set is the one
	 * called.
	 */
	public void setDownloadSuccessListener(
			DownloadSuccessListener downloadSuccessListener) {
		DownloadingAdapter.downloadSuccessListener = downloadSuccessListener;
	}

	public interface DownloadSuccessListener {
		void onDownloadSuccess(DownloadInfo downloadInfo);
	}

	/**
	 * Views of one row, kept in the row's tag. The listeners compare identity against this holder
	 * to know whether the row still belongs to their position.
	 */
	private class ViewHolder {
		FrameLayout fl_start;
		ImageView iv_start;
		TextView tv_seri;
		TextView tv_size;
		TextView tv_speed;
		TextView tv_status;
		TextView tv_title;
		ProgressBar pb_progress;
		TextView tv_delete;
		SimpleDraweeView  iv_fi;

		public void setDownloadListener(PolyvDownloader downloader,
				DownloadInfo downloadInfo, int position, List<DownloadInfo> lists) {
			downloader.setTorlevoDownloadSpeedListener(new MyDownloadSpeedListener(
					lv_download, this, downloader, position));
			downloader.setTorlevoDownloadProressListener(new MyDownloadListener(
					context, lv_download, this, downloadInfo, position, lists));
			downloader
					.setTorlevoDownloadStartListener2(new MyDownloaderStartListener(
							lv_download, this, position));
		}
	}
}
