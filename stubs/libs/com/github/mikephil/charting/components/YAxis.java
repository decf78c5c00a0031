/* Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.1.0; not served): only the members the app calls. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    Float minimum;
    Float maximum;
    int gridColor = 0xFFCCCCCC;
    float[] dash;

    public void setAxisMinimum(float min) {
        minimum = min;
    }

    public void setAxisMaximum(float max) {
        maximum = max;
    }

    /** The set minimum, else the given data minimum. */
    public float getAxisMinimum(float dataMin) {
        return minimum != null ? minimum : dataMin;
    }

    /** The set maximum, else the given data maximum. */
    public float getAxisMaximum(float dataMax) {
        return maximum != null ? maximum : dataMax;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new float[]{lineLength, spaceLength, phase};
    }

    public float[] getGridDash() {
        return dash;
    }
}
