package com.calvera.medical.fragments;

/**
 * One icon of the home menu pages (HomeMenuPagerAdapter): its image and title.
 */
public class MenuData {
    private int iconRes;
    private String title;

    public MenuData(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
