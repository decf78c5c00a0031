/*
 * Stand-in for the CC (bokecc) SDK's DownloadConfig (vendor SDK): what to download.
 */
package com.bokecc.sdk.mobile.download;

public class DownloadConfig {
    public final String videoId;
    public final String verificationCode;
    public final String title;
    public final int mediaType;
    public final int definition;
    public final String logoPath;
    public final int isSubtitle;
    public final String marqueeData;

    public DownloadConfig(String videoId, String verificationCode, String title, int mediaType, int definition,
                          String logoPath, int isSubtitle, String marqueeData) {
        this.videoId = videoId;
        this.verificationCode = verificationCode;
        this.title = title;
        this.mediaType = mediaType;
        this.definition = definition;
        this.logoPath = logoPath;
        this.isSubtitle = isSubtitle;
        this.marqueeData = marqueeData;
    }
}
