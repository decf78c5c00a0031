/*
 * Stand-in for the CC (bokecc) SDK's VodDownloadBean (vendor SDK): one download's state.
 */
package com.bokecc.sdk.mobile.download;

public class VodDownloadBean {
    private final String videoId;
    private final String fileName;
    private final String logoPath;
    private final int definition;
    private long start;
    private long end;

    VodDownloadBean(String videoId, String fileName, String logoPath, int definition, long end) {
        this.videoId = videoId;
        this.fileName = fileName;
        this.logoPath = logoPath;
        this.definition = definition;
        this.end = end;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public int getDefinition() {
        return definition;
    }

    /** Bytes downloaded so far. */
    public long getStart() {
        return start;
    }

    void setStart(long start) {
        this.start = start;
    }

    /** Size of the file in bytes. */
    public long getEnd() {
        return end;
    }
}
