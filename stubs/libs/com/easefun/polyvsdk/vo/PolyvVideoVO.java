/*
 * Stand-in for the Polyv VOD SDK's PolyvVideoVO (vendor SDK): the description of one video
 * (bit-rate count, duration, file sizes, subtitles).
 */
package com.easefun.polyvsdk.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PolyvVideoVO implements Serializable {
    protected String vid;
    protected int dfNum;
    protected String duration;
    protected List<Long> fileSizes = new ArrayList<>();
    protected List<String> hls15X = new ArrayList<>();
    protected PlayerVO player = new PlayerVO();

    public String getVid() {
        return vid;
    }

    public int getDfNum() {
        return dfNum;
    }

    public String getDuration() {
        return duration;
    }

    /** Size in bytes of the file of one bit rate (1-based). */
    public long getFileSizeMatchVideoType(int bitrate) {
        if (fileSizes.isEmpty()) return 0;
        int i = Math.max(1, Math.min(bitrate, fileSizes.size())) - 1;
        return fileSizes.get(i);
    }

    public long getFileSizeMatchVideoType(int bitrate, int fileType) {
        return getFileSizeMatchVideoType(bitrate);
    }

    public List<String> getHls15X() {
        return hls15X;
    }

    public PlayerVO getPlayer() {
        return player;
    }

    /** The player settings of the video; only its subtitles are used. */
    public static class PlayerVO implements Serializable {
        private final List<PolyvSubtitleVO> subtitles = new ArrayList<>();

        public List<PolyvSubtitleVO> getSubtitles() {
            return subtitles;
        }
    }
}
