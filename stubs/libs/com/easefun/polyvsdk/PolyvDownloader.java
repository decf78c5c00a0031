/*
 * Stand-in for the Polyv VOD SDK's PolyvDownloader (vendor SDK, not obtainable). It does real work
 * on the device: the video file <downloadDir>/<vid>_<bitrate>.mp4 grows chunk by chunk on a worker
 * thread (resuming from what is on disk), and progress, speed, start, success and failure reach the
 * listeners on the main thread. The bytes are filler: the vendor's video cloud can't be reached.
 */
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderSpeedListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStartListener2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads run through PolyvDownloaderManager: start only queues this downloader, the manager's
 * call to run starts a daemon worker, and finish hands the slot back when the file is whole or the
 * download fails; listeners hear from the worker only through posts to the main thread.
 */
public class PolyvDownloader {
    static final int CHUNK = 64 * 1024;
    static final long TICK_MS = 200;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String vid;
    private final int bitrate;
    private final int fileType;
    private final long total;
    private volatile boolean downloading;
    private Thread worker;
    private IPolyvDownloaderProgressListener progressListener;
    private IPolyvDownloaderSpeedListener speedListener;
    private IPolyvDownloaderStartListener2 startListener;

    PolyvDownloader(String vid, int bitrate, int fileType) {
        this.vid = vid;
        this.bitrate = bitrate;
        this.fileType = fileType;
        this.total = Video.fileSize(vid, bitrate);
    }

    public String getVid() {
        return vid;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getFileType() {
        return fileType;
    }

    /** The file this download writes. */
    public File getVideoFile() {
        return new File(PolyvSDKClient.getInstance().getDownloadDir(), vid + "_" + bitrate + (fileType == 1 ? ".mp3" : ".mp4"));
    }

    public void setTorlevoDownloadProressListener(IPolyvDownloaderProgressListener listener) {
        this.progressListener = listener;
    }

    public void setTorlevoDownloadSpeedListener(IPolyvDownloaderSpeedListener listener) {
        this.speedListener = listener;
    }

    public void setTorlevoDownloadStartListener2(IPolyvDownloaderStartListener2 listener) {
        this.startListener = listener;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /** Queues the download; it runs when the manager has a free slot. */
    public void start() {
        PolyvDownloaderManager.enqueue(this);
    }

    public void start(Context context) {
        start();
    }

    public void stop() {
        PolyvDownloaderManager.dequeue(this);
        downloading = false;
        Thread t = worker;
        if (t != null) {
            t.interrupt();
        }
    }

    /** Stops the download and removes its file. */
    public boolean deleteVideo() {
        stop();
        File f = getVideoFile();
        return !f.exists() || f.delete();
    }

    synchronized void run() {
        if (downloading) {
            return;
        }
        downloading = true;
        worker = new Thread(this::work, "polyv-download-" + vid);
        worker.setDaemon(true);
        worker.start();
    }

    private void work() {
        final File file = getVideoFile();
        post(() -> {
            if (startListener != null) startListener.onStart();
        });
        File dir = file.getParentFile();
        if (vid == null || vid.isEmpty()) {
            fail(PolyvDownloaderErrorReason.ErrorType.VID_IS_NULL, "vid is empty");
            return;
        }
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            fail(PolyvDownloaderErrorReason.ErrorType.CAN_NOT_MKDIR, dir.getPath());
            return;
        }
        // A file already longer than total counts as whole: the loop is skipped and success is
        // reported at once.
        long current = file.exists() ? Math.min(file.length(), total) : 0;
        // where the download resumes (all of it when the file is already whole)
        final long resumed = current;
        post(() -> {
            if (progressListener != null) progressListener.onDownload(resumed, total);
        });
        byte[] chunk = new byte[CHUNK];
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            while (current < total) {
                if (!downloading) {
                    return;
                }
                // Each tick writes at most one 64 KiB chunk and then sleeps 200 ms, so the file
                // grows by about 320 KiB a second whatever the network does.
                int n = (int) Math.min(CHUNK, total - current);
                out.write(chunk, 0, n);
                out.flush();
                current += n;
                final long now = current;
                // The speed is worked from the chunk size and the tick, not measured as the SDK
                // measures it: a full chunk gives 65536 * 1000 / 200 = 327680, and only the last,
                // shorter chunk gives less.
                final int speed = (int) (n * 1000 / TICK_MS);
                post(() -> {
                    if (speedListener != null) speedListener.onSpeed(speed);
                    if (progressListener != null) progressListener.onDownload(now, total);
                });
                try {
                    Thread.sleep(TICK_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        } catch (IOException e) {
            fail(PolyvDownloaderErrorReason.ErrorType.WRITE_FILE_ERROR, e.getMessage());
            return;
        }
        finish();
        post(() -> {
            if (progressListener != null) progressListener.onDownloadSuccess();
        });
    }

    private void fail(PolyvDownloaderErrorReason.ErrorType type, String cause) {
        finish();
        final PolyvDownloaderErrorReason reason = new PolyvDownloaderErrorReason(type, cause);
        post(() -> {
            if (progressListener != null) progressListener.onDownloadFail(reason);
        });
    }

    private void finish() {
        downloading = false;
        worker = null;
        PolyvDownloaderManager.finished(this);
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }
}
