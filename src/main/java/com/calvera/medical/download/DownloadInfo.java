/*
 * Holds one download row as a serializable bean. DownloadSQLiteHelper stores every field except
 * speed and keys rows on vid, bitrate and fileType.
 */
package com.calvera.medical.download;

import java.io.Serializable;

/**
 * One row of the download list. Bitrate 20 marks a CC video; other bitrates are Polyv levels.
 * percent/total are the bytes done and the bytes in all (both the end size once finished).
 */
public class DownloadInfo implements Serializable {
    private String vid;
    private String duration;
    private long filesize;
    private int bitrate;
    private String title;
    private long percent;
    private long total;
    /**
     * speed has no column in DownloadSQLiteHelper, so a row read back from it has speed null.
     */
    private String speed;
    /**
     * Part of a row's key together with vid and bitrate; the five-argument constructor leaves it
     * 0.
     */
    private int fileType;

    /**
     * Leaves every field at its default: strings null, numbers 0.
     */
    public DownloadInfo() {
    }

    /**
     * percent and total start at 0 and are set later. Because total stays 0 until known, a
     * fraction percent / total needs a zero check; for example, 512 of 2048 gives 25%.
     */
    public DownloadInfo(String vid, String duration, long filesize, int bitrate, String title) {
        this.vid = vid;
        this.duration = duration;
        this.filesize = filesize;
        this.bitrate = bitrate;
        this.title = title;
    }

    public DownloadInfo(String vid, String duration, long filesize, int bitrate, String title, int fileType) {
        this(vid, duration, filesize, bitrate, title);
        this.fileType = fileType;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getPercent() {
        return percent;
    }

    public void setPercent(long percent) {
        this.percent = percent;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
