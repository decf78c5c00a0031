package com.calvera.medical.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The video client's background service, started and stopped by SchoolApp through
 * PolyvSDKClient.startService / stopService. It keeps no work of its own.
 */
public class TorlevoDemoService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}
}
