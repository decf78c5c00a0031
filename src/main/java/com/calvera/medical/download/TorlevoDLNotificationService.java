/*
 * Posts and updates one system notification per download for the older video screens. A caller
 * binds with bindDownloadService and gets the running service in BindListener.bindSuccess. It
 * computes an id with getId and calls updateStartNF first, which records the title, then
 * updateDownloadingNF, updateFinishNF or updateErrorNF with the same id. Every update goes through
 * the five-argument notify, which rebuilds the whole notification and replaces the earlier one
 * posted under that id.
 */
package com.calvera.medical.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.calvera.medical.R;

/**
 * Download notifications of the older video screens: one notification per download (id from
 * vid, bit rate and speed) showing start, progress, finish or error; tapping it opens the
 * download list. Bound through bindDownloadService.
 */
public class TorlevoDLNotificationService extends Service {

	/**
	 * Channel id for Android 8 and later; onCreate creates the channel before any notification is
	 * posted on it.
	 */
	private static final String CHANNEL = "torlevo_download";

	public interface BindListener {
		void bindSuccess(TorlevoDLNotificationService downloadService);
	}

	public class LocalBinder extends Binder {
		public TorlevoDLNotificationService getService() {
			return TorlevoDLNotificationService.this;
		}
	}

	private final IBinder mBinder = new LocalBinder();
	private NotificationManager mManager;
	/**
	 * Titles keyed by notification id: updateStartNF fills them and every rebuild reads them, and
	 * an id with no entry gets an empty title.
	 */
	private final java.util.Map<Integer, String> mTitles = new java.util.HashMap<Integer, String>();

	/** Binds the service (starting it if needed); the listener gets it once connected. */
	public static ServiceConnection bindDownloadService(Context context, final BindListener listener) {
		ServiceConnection conn = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				if (listener != null) {
					// The cast holds because onBind returns this in-process LocalBinder.
					listener.bindSuccess(((LocalBinder) service).getService());
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		context.bindService(new Intent(context, TorlevoDLNotificationService.class), conn, Context.BIND_AUTO_CREATE);
		// Returned so the caller can hand the same object to unbindService.
		return conn;
	}

	public static int getId(String vid, int bitrate, String speed) {
		// Joining the three parts with underscores before hashing gives the same id for the same
		// vid, bit rate and speed, so later updates replace that download's notification.
		return (vid + "_" + bitrate + "_" + speed).hashCode();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Low importance keeps the frequent progress updates silent.
			mManager.createNotificationChannel(new NotificationChannel(CHANNEL, "下载", NotificationManager.IMPORTANCE_LOW));
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public void updateStartNF(int id, String vid, int bitrate, String speed, String title, int progress) {
		mTitles.put(id, title);
		notify(id, "开始下载", progress, true);
	}

	public void updateDownloadingNF(int id, int progress, boolean indeterminate) {
		// The percentage appears in the text only when progress is determinate, e.g. 40 gives
		// "正在下载 40%".
		notify(id, indeterminate ? "正在下载" : "正在下载 " + progress + "%", progress, true, indeterminate);
	}

	public void updateFinishNF(int id) {
		notify(id, "下载完成", 100, false);
	}

	public void updateErrorNF(int id, boolean indeterminate) {
		notify(id, "下载失败", 0, false);
	}

	private void notify(int id, String text, int progress, boolean ongoing) {
		notify(id, text, progress, ongoing, false);
	}

	private void notify(int id, String text, int progress, boolean ongoing, boolean indeterminate) {
		Intent open = new Intent(this, TorlevoDownloadListActivity.class);
		// The notification id is also the request code, so each download keeps a PendingIntent of
		// its own.
		PendingIntent pi = PendingIntent.getActivity(this, id, open, PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder b = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? new Notification.Builder(this, CHANNEL) : new Notification.Builder(this);
		b.setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle(mTitles.containsKey(id) ? mTitles.get(id) : "")
				.setContentText(text)
				.setOngoing(ongoing)
				.setContentIntent(pi);
		// Only ongoing states get a progress bar; finish and error are not ongoing, so they show
		// text only and can be swiped away.
		if (ongoing) {
			b.setProgress(100, progress, indeterminate);
		}
		mManager.notify(id, b.build());
	}
}
