/*
 * Stand-in for the CC (bokecc) SDK's DownloadOperator (vendor SDK): one queued download with its
 * status (100 waiting, 200 downloading, 300 paused, 400 finished).
 */
package com.bokecc.sdk.mobile.download;

import android.content.Context;
import android.text.format.Formatter;

public class DownloadOperator {
    public static final int WAIT = 100;
    public static final int DOWNLOAD = 200;
    public static final int PAUSE = 300;
    public static final int FINISH = 400;

    private final VodDownloadBean bean;
    private int status = WAIT;
    private long speed;

    DownloadOperator(VodDownloadBean bean) {
        this.bean = bean;
    }

    public VodDownloadBean getVodDownloadBean() {
        return bean;
    }

    public int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
    }

    void setSpeed(long bytesPerSecond) {
        this.speed = bytesPerSecond;
    }

    public String getSpeed(Context context) {
        return Formatter.formatShortFileSize(context, speed) + "/s";
    }

    /** 0..100. */
    public long getDownloadProgressBarValue() {
        return bean.getEnd() == 0 ? 0 : bean.getStart() * 100 / bean.getEnd();
    }
}
