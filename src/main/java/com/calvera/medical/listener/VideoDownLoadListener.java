/*
 * Starts a video download flow as soon as it is constructed: it binds to the download notification
 * service, loads the video's metadata, and shows a dialog for picking a bit rate and, when the
 * video has a 1.5x HLS stream, a speed. Picking a bit rate records the download in the local
 * database, attaches a progress listener that keeps the database and notifications up to date,
 * starts the downloader, and opens the download list screen. The notification service arrives
 * asynchronously through the bind callback, so each notification update is skipped while it is
 * still null.
 */
package com.calvera.medical.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.easefun.polyvsdk.BitRateEnum;
import com.easefun.polyvsdk.PolyvDownloadProgressListener;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.Video;
import com.calvera.medical.download.TorlevoDBservice;
import com.calvera.medical.download.TorlevoDLNotificationService;
import com.calvera.medical.download.TorlevoDownloadInfo;
import com.calvera.medical.download.TorlevoDownloadListActivity;
import com.calvera.medical.utils.UIUtilities;

public class VideoDownLoadListener {
	private String vid;
	private String title;
	private Context context;

	/**
	 * Defaults to 1x and changes only when the user picks from the speed spinner, which is shown
	 * only for videos with 1.5x streams.
	 */
	private Video.HlsSpeedType hlsSpeedType = Video.HlsSpeedType.SPEED_1X;


	private TorlevoDLNotificationService downloadService;
	private TorlevoDBservice service;


	public VideoDownLoadListener(String vid, String title, Context context) {
		this.vid = vid;
		this.title = title;
		this.context = context;
		service = new TorlevoDBservice(context);

		// Binding is asynchronous; downloadService stays null until bindSuccess runs, which may be
		// after the user has already started a download.
		serconn = TorlevoDLNotificationService.bindDownloadService(context, new TorlevoDLNotificationService.BindListener() {
			@Override
			public void bindSuccess(TorlevoDLNotificationService downloadService) {
				VideoDownLoadListener.this.downloadService = downloadService;
			}
		});

        // The dialog is requested straight from the constructor, so creating an instance is enough
        // to start the whole flow.
        onDown();

 	}

 	public void  onDown() {
			Video.loadVideo(vid, new Video.OnVideoLoaded() {
	
				@Override
				public void onloaded(final Video v) {
					if( TextUtils.isEmpty(vid) ){
						UIUtilities.showToast(context, "没有此视频课程，请稍后访问!");
						return ;
					}
					// The bit-rate choices come from the video's definition count, and their order
					// determines the bitrate number computed in onClick.
					String[] items = BitRateEnum.getBitRateNameArray(v.getDfNum());
					String[] spArray = {"1倍速","1.5倍速"};
	
					RelativeLayout rl = new RelativeLayout(context);
					TextView tv = new TextView(context);
					tv.setText("请选择下载码率");
					tv.setTextSize(20);
					tv.setTextColor(0xffffffff);
					RelativeLayout.LayoutParams tvPa = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					tvPa.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					tvPa.addRule(RelativeLayout.CENTER_IN_PARENT);
					tv.setLayoutParams(tvPa);
					rl.addView(tv);
	
					Spinner s = new Spinner(context);
					s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	
						@Override
						public void onItemSelected(AdapterView<?> parent, View view,
								int position, long id) {
								// The spinner position indexes the enum's declaration order, so
								// spArray must list speeds in the same order as
								// Video.HlsSpeedType.
								hlsSpeedType = Video.HlsSpeedType.values()[position];
						}
	
						@Override
						public void onNothingSelected(AdapterView<?> parent) {
	
						}
	
					});
					ArrayAdapter<String> spa = new ArrayAdapter<String>(context,
							android.R.layout.simple_spinner_item, spArray);
					s.setAdapter(spa);
					RelativeLayout.LayoutParams sPa = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					sPa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					s.setLayoutParams(sPa);
					rl.addView(s);
	
					AlertDialog.Builder ab = new AlertDialog.Builder(context)
							.setSingleChoiceItems(items, 0,
									new DialogInterface.OnClickListener() {
	
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Dialog items are zero-based while bit rates start at
											// 1; picking the first item (which 0) gives bitrate 1.
											final int bitrate = which + 1;
											final TorlevoDownloadInfo downloadInfo = new TorlevoDownloadInfo(vid,
													v.getDuration(),
													v.getFileSizeMatchVideoType(bitrate),
													bitrate);
											downloadInfo.setTitle(title);
											downloadInfo.setSpeed(hlsSpeedType.getName());
											// A download already recorded in the database is not
											// restarted; the user is told it is already queued.
											if (service != null && !service.isAdd(downloadInfo)) {
												service.addDownloadFile(downloadInfo);
												// The notification id is derived from video, bit
												// rate and speed, so each combination gets its own
												// notification.
												final int id = TorlevoDLNotificationService.getId(v.getVid(), bitrate, hlsSpeedType.getName());
												final PolyvDownloader torlevoDownloader = PolyvDownloaderManager.getTorlevoDownloader(vid, bitrate,hlsSpeedType);
												torlevoDownloader.setTorlevoDownloadProressListener(new PolyvDownloadProgressListener() {
													// Holds the last total from onDownload, where the
													// progress is stored as it comes. On success it is
													// stored as both progress and size, which marks the
													// download complete.
													private long total;
													@Override
													public void onDownloadSuccess() {
														service.updatePercent(downloadInfo, total, total);
														if (downloadService != null) {
															downloadService.updateFinishNF(id);
														}
													}
	
													@Override
													public void onDownloadFail(
															PolyvDownloaderErrorReason errorReason) {
														if (downloadService != null) {
															downloadService.updateErrorNF(id, false);
														}
													}
	
													@Override
													public void onDownload(long current, long total) {
														this.total = total;
														service.updatePercent(downloadInfo, current, total);
														if (downloadService != null) {
															// Converts to a whole percent; for example 512 of
															// 2048 bytes gives 512*100/2048 = 25.
															downloadService.updateDownloadingNF(id, (int) (current*100/total), false);
														}
													}
												});
												if (downloadService != null) {
													downloadService.updateStartNF(id, vid, bitrate, hlsSpeedType.getName(), title, 0);
												}
												torlevoDownloader.start();
											} else {
												((Activity) context).runOnUiThread(new Runnable() {
													public void run() {
														Toast.makeText(context, "下载任务已经增加到队列", Toast.LENGTH_SHORT).show();
													}
												});
											}
	
											// Runs in both branches, so the list screen opens
											// whether the download was started now or was already
											// queued.
											dialog.dismiss();
											Intent intent = new Intent(context, TorlevoDownloadListActivity.class);
											context.startActivity(intent);
	
										}
	
									});
					// The custom title containing the speed spinner is used only when 1.5x streams
					// exist; otherwise the plain title is shown and the speed stays at its current
					// value.
					if (v.getHls15X().size() > 0) {
						ab.setCustomTitle(rl);
					} else {
						ab.setTitle("请选择下载码率");
					}
					ab.show().setCanceledOnTouchOutside(true);
	
				}
			});
	}
	
	/**
	 * Holds the connection returned by bindDownloadService in the constructor.
	 */
	private ServiceConnection serconn;

}
