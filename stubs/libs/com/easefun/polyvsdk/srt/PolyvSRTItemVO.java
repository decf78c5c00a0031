/*
 * Stand-in for the Polyv VOD SDK's PolyvSRTItemVO (vendor SDK): one subtitle line.
 */
package com.easefun.polyvsdk.srt;

public class PolyvSRTItemVO {
    private final String subTitle;
    private final boolean bottomCenter;

    public PolyvSRTItemVO(String subTitle, boolean bottomCenter) {
        this.subTitle = subTitle;
        this.bottomCenter = bottomCenter;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isBottomCenterSubTitle() {
        return bottomCenter;
    }
}
