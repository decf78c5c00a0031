/*
 * Stand-in for the Polyv VOD SDK's PolyvSubtitleVO (vendor SDK): how one subtitle track is drawn.
 */
package com.easefun.polyvsdk.vo;

import java.io.Serializable;

public class PolyvSubtitleVO implements Serializable {
    private String position = "";
    private String fontColor = "#FFFFFF";
    private String backgroundColor = "#00000000";
    private boolean fontBold;
    private boolean fontItalics;

    public String getPosition() {
        return position;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isFontBold() {
        return fontBold;
    }

    public boolean isFontItalics() {
        return fontItalics;
    }
}
