/*
 * Stand-in for the Polyv VOD SDK's Video (vendor SDK). The vendor's cloud can't be reached, so a
 * video's description is made from its vid: three bit rates, ten minutes, and sizes that grow with
 * the bit rate. The downloader uses the same sizes.
 */
package com.easefun.polyvsdk;

import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.vo.PolyvVideoVO;

public class Video extends PolyvVideoVO {
    public static final long DURATION_MS = 10 * 60 * 1000;

    public enum HlsSpeedType {
        SPEED_1X("1x"),
        SPEED_1_5X("1.5x");

        private final String name;

        HlsSpeedType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnVideoLoaded {
        void onloaded(Video v);
    }

    Video(String vid) {
        this.vid = vid;
        this.dfNum = 3;
        this.duration = "00:10:00";
        for (int b = 1; b <= dfNum; b++) {
            fileSizes.add(fileSize(vid, b));
        }
    }

    /** Bytes of the file of one bit rate: 256 KiB per level. */
    static long fileSize(String vid, int bitrate) {
        return 256L * 1024 * Math.max(1, bitrate);
    }

    /** Loads on a worker thread and answers on the main thread (null for an empty vid). */
    public static void loadVideo(final String vid, final OnVideoLoaded listener) {
        new Thread(() -> {
            final Video v = vid == null || vid.isEmpty() ? null : new Video(vid);
            new Handler(Looper.getMainLooper()).post(() -> listener.onloaded(v));
        }).start();
    }
}
