/*
 * Keeps VOD downloads moving in the background: a one-second timer repeatedly calls the download
 * manager's update, a connectivity receiver resumes all downloads for certain network mixes, and a
 * finish listener writes each completed download to the SQLite helper and notifies a static view
 * callback. onCreate wires all three, and onDestroy undoes them, pausing every download before
 * unregistering the receiver. isPaused is shared between timer ticks so that, when mobile data is
 * disallowed, the pause call runs once per non-wifi stretch rather than every second.
 */
package com.calvera.medical.download;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.bokecc.sdk.mobile.download.VodDownloadBean;
import com.bokecc.sdk.mobile.download.VodDownloadManager;
import com.calvera.medical.cc.MultiUtils;

import java.util.Timer;
import java.util.TimerTask;

public class DownloadService extends Service {
    private NetChangedReceiver netReceiver;
    /**
     * Read on each timer tick; true lets downloads update on any network, false limits updates to
     * wifi.
     */
    private boolean isUseMobieNetwork = true;
    /**
     * Set after pauseAllDownload on a non-wifi tick and cleared on the next wifi tick, so the
     * pause is not repeated every second.
     */
    private  boolean isPaused = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The null check keeps one receiver per service instance, the same one onDestroy
        // unregisters.
        if (netReceiver == null) {
            netReceiver = new NetChangedReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(netReceiver, intentFilter);

        // The first tick comes after one second, then one every second, all on the Timer's own
        // background thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isUseMobieNetwork) {
                    //使用手机网络。
                    VodDownloadManager.getInstance().update();
                } else {
                    //不使用手机网络。
                    int netWorkState = MultiUtils.getNetWorkStatus(DownloadService.this);
                    if (netWorkState == MultiUtils.NETWORK_WIFI) {
                        VodDownloadManager.getInstance().update();
                        isPaused = false ;
                    } else {
                        // 上个循环未暂停时，执行暂停操作。
                        if (!isPaused) {
                            VodDownloadManager.getInstance().pauseAllDownload();
                            isPaused = true ;
                        }

                    }
                }
            }
        }, 1000, 1000);
        // This sets the listener on the shared manager singleton; for each finished bean both
        // percent and total are set to the bean's end value, so the stored row and the view
        // callback see percent equal to total.
        VodDownloadManager.getInstance().setOnDownloadFinishListener(new VodDownloadManager.OnDownloadFinishListener() {

            @Override
            public void onDownloadFinish(VodDownloadBean vodDownloadBean) {
                if (vodDownloadBean != null) {
                    DownloadInfo downloadInfo = new DownloadInfo(vodDownloadBean.getVideoId(), "", vodDownloadBean.getEnd(), 20, vodDownloadBean.getFileName());
                    downloadInfo.setPercent(vodDownloadBean.getEnd());
                    downloadInfo.setTotal(vodDownloadBean.getEnd());
                    DownloadSQLiteHelper.getInstance(getBaseContext()).update(downloadInfo, vodDownloadBean.getEnd(), vodDownloadBean.getEnd());
                    // The callback is static and stays null until a view registers, so a finish
                    // with no view open only updates the database.
                    if (onUpdateDownloadedView != null) {
                        onUpdateDownloadedView.updateDownloadedView(downloadInfo);
                    }

                }
            }
        });
    }

    /**
     * Static, so one callback serves every service instance; it is set through
     * setOnUpdateDownloadedView.
     */
    private static OnUpdateDownloadedView onUpdateDownloadedView;
    /**
     * A field initializer runs at construction, so the timer exists before onCreate schedules on
     * it; once cancelled in onDestroy it cannot schedule again.
     */
    Timer timer = new Timer();

    @Override
    public void onDestroy() {
        // Cancelling first stops further ticks from calling update after all downloads are paused.
        timer.cancel();
        //程序退出时，一定要停止下载
        VodDownloadManager.getInstance().pauseAllDownload();
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
        }
        super.onDestroy();
    }

    public static void setOnUpdateDownloadedView(OnUpdateDownloadedView onUpdateDownloadedView1) {
        onUpdateDownloadedView = onUpdateDownloadedView1;
    }

    public interface OnUpdateDownloadedView {
        void updateDownloadedView(DownloadInfo downloadInfo);
    }

    /**
     * On each connectivity change it scores every known network and resumes all downloads only for
     * the totals handled below; it never pauses, which is left to the timer.
     */
    class NetChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] allNetworks = cm.getAllNetworks();
            // 手机网络已连接 +2，手机网络未连接 +1，wifi +4
            int flag = 0;
            for (int i = 0; i < allNetworks.length; i++) {
                NetworkInfo networkInfo = cm.getNetworkInfo(allNetworks[i]);
                if (networkInfo != null) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.isConnected()) {
                        flag = flag + 2;
                    }
                    if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && !networkInfo.isConnected()) {
                        flag = flag + 1;
                    }
                    // Wifi adds 4 whether or not it is connected.
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        flag = flag + 4;
                    }
                }
            }
            // Only totals 4 and 5 resume; any total of 8 or more, such as two wifi entries, falls
            // to default and does nothing.
            switch (flag) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 6:
                case 7:
                    break;
                case 4: // 仅 wifi
                case 5: // wifi + 手机网络未连接
                    VodDownloadManager.getInstance().resumeAllDownload();
                    break;
                default:

                    break;
            }
        }
    }
}
