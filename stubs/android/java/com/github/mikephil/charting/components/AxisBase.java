// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: an axis's lines, grid, labels, formatter and (for y) fixed range, which LineChart draws.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter = new ValueFormatter() {};
    private boolean drawLabels = true, drawAxisLine = true, drawGridLines = true;
    private int axisLineColor = Color.GRAY, gridColor = Color.LTGRAY;
    private float axisLineWidth = 1f; // dp
    private float[] gridDash; // on, off, phase (dp) or null
    private boolean customMin, customMax;
    private float axisMinimum, axisMaximum;

    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter f) { valueFormatter = f != null ? f : new ValueFormatter() {}; }
    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public int getGridColor() { return gridColor; }
    public void setGridColor(int color) { gridColor = color; }
    public float getAxisLineWidth() { return axisLineWidth; }
    public void setAxisLineWidth(float width) { axisLineWidth = width; }
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }
    public float[] getGridDash() { return gridDash; }
    public float getAxisMinimum() { return axisMinimum; }
    public void setAxisMinimum(float min) { customMin = true; axisMinimum = min; }
    public float getAxisMaximum() { return axisMaximum; }
    public void setAxisMaximum(float max) { customMax = true; axisMaximum = max; }

    /** Range the chart draws: the fixed ends where set, else the data's. */
    public float[] range(float dataMin, float dataMax) {
        float min = customMin ? axisMinimum : dataMin, max = customMax ? axisMaximum : dataMax;
        return new float[]{min, max > min ? max : min + 1f};
    }
}
