/* Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0; not served): only the members the app calls. */
package com.github.mikephil.charting.components;

/** What both axes share: label count, colours, sizes and whether it shows. */
public abstract class AxisBase {
    boolean enabled = true;
    int labelCount = 6;
    boolean forceLabels;
    int textColor = 0xFF000000;
    float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
