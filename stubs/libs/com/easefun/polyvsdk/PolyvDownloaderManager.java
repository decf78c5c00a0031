/*
 * Stand-in for the Polyv VOD SDK's PolyvDownloaderManager (vendor SDK): one PolyvDownloader per
 * vid/bitrate/file type, a queue that runs at most setDownloadQueueCount downloads at a time.
 */
package com.easefun.polyvsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PolyvDownloaderManager {
    private static final Map<String, PolyvDownloader> DOWNLOADERS = new LinkedHashMap<>();
    private static final LinkedList<PolyvDownloader> WAITING = new LinkedList<>();
    private static final List<PolyvDownloader> RUNNING = new ArrayList<>();
    private static int queueCount = 1;

    public static synchronized void setDownloadQueueCount(int count) {
        queueCount = Math.max(1, count);
        pump();
    }

    public static String getKey(String vid, int bitrate, int fileType) {
        return vid + "_" + bitrate + "_" + fileType;
    }

    public static synchronized PolyvDownloader getTorlevoDownloader(String vid, int bitrate, int fileType) {
        String key = getKey(vid, bitrate, fileType);
        PolyvDownloader d = DOWNLOADERS.get(key);
        if (d == null) {
            d = new PolyvDownloader(vid, bitrate, fileType);
            DOWNLOADERS.put(key, d);
        }
        return d;
    }

    /**
     * The speed type is ignored and file type 0 is always used, so every speed shares one
     * downloader per vid and bit rate, unlike the SDK, where the speed type chooses the stream to
     * fetch.
     */
    public static PolyvDownloader getTorlevoDownloader(String vid, int bitrate, Video.HlsSpeedType speedType) {
        return getTorlevoDownloader(vid, bitrate, 0);
    }

    /** Takes the downloader out of the manager (stopping it) and hands it back, e.g. to delete its file. */
    public static PolyvDownloader clearTorlevoDownload(String vid, int bitrate, int fileType) {
        PolyvDownloader d;
        synchronized (PolyvDownloaderManager.class) {
            d = DOWNLOADERS.remove(getKey(vid, bitrate, fileType));
        }
        if (d == null) {
            d = new PolyvDownloader(vid, bitrate, fileType);
        }
        d.stop();
        return d;
    }

    public static synchronized boolean isWaitingDownload(String vid, int bitrate, int fileType) {
        PolyvDownloader d = DOWNLOADERS.get(getKey(vid, bitrate, fileType));
        return d != null && WAITING.contains(d);
    }

    /** Starts every known downloader whose key is not in the finished list. */
    public static void startUnfinished(List<String> finishedKeys, Context context) {
        List<PolyvDownloader> all;
        synchronized (PolyvDownloaderManager.class) {
            all = new ArrayList<>(DOWNLOADERS.values());
        }
        for (PolyvDownloader d : all) {
            if (finishedKeys == null || !finishedKeys.contains(getKey(d.getVid(), d.getBitrate(), d.getFileType()))) {
                d.start(context);
            }
        }
    }

    public static void stopAll() {
        List<PolyvDownloader> all;
        synchronized (PolyvDownloaderManager.class) {
            all = new ArrayList<>(DOWNLOADERS.values());
        }
        for (PolyvDownloader d : all) {
            d.stop();
        }
    }

    static synchronized void enqueue(PolyvDownloader d) {
        if (!RUNNING.contains(d) && !WAITING.contains(d)) {
            WAITING.add(d);
        }
        pump();
    }

    static synchronized void dequeue(PolyvDownloader d) {
        WAITING.remove(d);
        RUNNING.remove(d);
        pump();
    }

    static synchronized void finished(PolyvDownloader d) {
        RUNNING.remove(d);
        pump();
    }

    private static void pump() {
        while (RUNNING.size() < queueCount && !WAITING.isEmpty()) {
            PolyvDownloader next = WAITING.removeFirst();
            RUNNING.add(next);
            next.run();
        }
    }
}
