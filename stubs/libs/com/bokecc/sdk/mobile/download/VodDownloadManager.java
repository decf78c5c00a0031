/*
 * Stand-in for the CC (bokecc) SDK's VodDownloadManager (vendor SDK, not obtainable). Queued
 * downloads move on each update() call (the app's DownloadService calls it every second): one
 * download at a time appends a chunk to <downloadPath>/<title>.pcm until the file is whole, then
 * the finish listener hears of it. The bytes are filler: the vendor's cloud can't be reached.
 */
package com.bokecc.sdk.mobile.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class VodDownloadManager {
    /**
     * Every download queued by insertDownload gets this fixed size of 512 KiB, whatever its video
     * or definition, where the SDK sizes a download by the file it actually fetches.
     */
    static final long FILE_SIZE = 512 * 1024;
    static final int CHUNK = 128 * 1024;

    public interface OnDownloadFinishListener {
        void onDownloadFinish(VodDownloadBean vodDownloadBean);
    }

    private static final VodDownloadManager INSTANCE = new VodDownloadManager();
    private final ArrayList<DownloadOperator> operators = new ArrayList<>();
    private OnDownloadFinishListener finishListener;
    private Context context;
    private String userId;
    private String apiKey;
    private String downloadPath;

    public static VodDownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String userId, String apiKey, String downloadPath) {
        this.context = context.getApplicationContext();
        this.userId = userId;
        this.apiKey = apiKey;
        this.downloadPath = downloadPath;
    }

    public synchronized void setOnDownloadFinishListener(OnDownloadFinishListener l) {
        this.finishListener = l;
    }

    /** A copy of the queue. */
    public synchronized ArrayList<DownloadOperator> getDownloadOperators() {
        return new ArrayList<>(operators);
    }

    /** Whether a download with this title is queued. */
    public synchronized boolean isExistDownloadInfo(String title) {
        for (DownloadOperator o : operators) {
            if (o.getVodDownloadBean().getFileName().equals(title)) return true;
        }
        return false;
    }

    public synchronized void insertDownload(DownloadConfig config) {
        if (isExistDownloadInfo(config.title)) return;
        operators.add(new DownloadOperator(new VodDownloadBean(config.videoId, config.title, config.logoPath,
                config.definition, FILE_SIZE)));
    }

    public synchronized void deleteDownloadInfo(DownloadOperator operator) {
        operators.remove(operator);
        File f = file(operator.getVodDownloadBean());
        if (f != null && f.exists()) f.delete();
    }

    public synchronized void resumeOrPauseDownload(DownloadOperator operator) {
        int s = operator.getStatus();
        if (s == DownloadOperator.DOWNLOAD || s == DownloadOperator.WAIT) {
            operator.setStatus(DownloadOperator.PAUSE);
            operator.setSpeed(0);
        } else if (s == DownloadOperator.PAUSE) {
            operator.setStatus(DownloadOperator.WAIT);
        }
    }

    public synchronized void pauseAllDownload() {
        for (DownloadOperator o : operators) {
            if (o.getStatus() == DownloadOperator.DOWNLOAD || o.getStatus() == DownloadOperator.WAIT) {
                o.setStatus(DownloadOperator.PAUSE);
                o.setSpeed(0);
            }
        }
    }

    public synchronized void resumeAllDownload() {
        for (DownloadOperator o : operators) {
            if (o.getStatus() == DownloadOperator.PAUSE) o.setStatus(DownloadOperator.WAIT);
        }
    }

    /** One step of the queue: the running download gets one more chunk, or the next waiting one starts. */
    public void update() {
        VodDownloadBean done = null;
        OnDownloadFinishListener l;
        synchronized (this) {
            l = finishListener;
            DownloadOperator running = null;
            for (DownloadOperator o : operators) {
                if (o.getStatus() == DownloadOperator.DOWNLOAD) {
                    running = o;
                    break;
                }
            }
            if (running == null) {
                for (DownloadOperator o : operators) {
                    if (o.getStatus() == DownloadOperator.WAIT) {
                        running = o;
                        running.setStatus(DownloadOperator.DOWNLOAD);
                        break;
                    }
                }
            }
            if (running == null) return;
            VodDownloadBean bean = running.getVodDownloadBean();
            int n = (int) Math.min(CHUNK, bean.getEnd() - bean.getStart());
            File f = file(bean);
            if (f != null) {
                File dir = f.getParentFile();
                if (dir != null && !dir.exists()) dir.mkdirs();
                try (FileOutputStream out = new FileOutputStream(f, bean.getStart() > 0)) {
                    out.write(new byte[n]);
                } catch (IOException e) {
                    running.setStatus(DownloadOperator.PAUSE);
                    running.setSpeed(0);
                    return;
                }
            }
            bean.setStart(bean.getStart() + n);
            // The speed set here is just the chunk written in this call rather than a measured
            // transfer rate, so a running download shows 128 KiB/s until its last chunk, and 0
            // once it finishes or is paused.
            running.setSpeed(n);
            if (bean.getStart() >= bean.getEnd()) {
                running.setStatus(DownloadOperator.FINISH);
                running.setSpeed(0);
                done = bean;
            }
        }
        if (done != null && l != null) {
            l.onDownloadFinish(done);
        }
    }

    private File file(VodDownloadBean bean) {
        if (downloadPath == null) {
            return context == null ? null : new File(context.getExternalFilesDir("Movies"), bean.getFileName() + ".pcm");
        }
        return new File(downloadPath, bean.getFileName() + ".pcm");
    }
}
