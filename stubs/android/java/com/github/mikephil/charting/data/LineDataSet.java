// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: the points of one line with its style; LineChart draws the points as a polyline, filled below when asked.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one line's entries and style in plain fields, and its setters store values as given,
 * unlike MPAndroidChart, where setLineWidth clamps to 0..10 and converts dp to pixels and
 * setCubicIntensity clamps to 0.05..1.
 */
public class LineDataSet implements ILineDataSet {
    /**
     * Only two modes here; MPAndroidChart also has STEPPED and CUBIC_BEZIER.
     */
    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    private List<Entry> values;
    private final String label;
    private int color = Color.rgb(64, 128, 200), fillColor = Color.rgb(64, 128, 200);
    private float lineWidth = 1.5f, cubicIntensity = 0.2f, formLineWidth = 1f, formSize = 8f; // dp
    private boolean drawIcons = true, drawValues = true, drawCircles = true, drawFilled;
    private float[] highlightDash;
    private Mode mode = Mode.LINEAR;
    private DashPathEffect formLineDashEffect;
    private Drawable fillDrawable;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values != null ? values : new ArrayList<>();
        this.label = label;
    }

    @Override public List<Entry> getValues() { return values; }
    public void setValues(List<Entry> values) { this.values = values != null ? values : new ArrayList<>(); }
    @Override public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    @Override public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float width) { lineWidth = width; }
    public void setDrawIcons(boolean enabled) { drawIcons = enabled; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        highlightDash = new float[]{lineLength, spaceLength, phase};
    }
    public Mode getMode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; }
    public float getCubicIntensity() { return cubicIntensity; }
    public void setCubicIntensity(float intensity) { cubicIntensity = intensity; }
    @Override public boolean isDrawFilledEnabled() { return drawFilled; }
    public void setDrawFilled(boolean filled) { drawFilled = filled; }
    public float getFormLineWidth() { return formLineWidth; }
    public void setFormLineWidth(float width) { formLineWidth = width; }
    public DashPathEffect getFormLineDashEffect() { return formLineDashEffect; }
    public void setFormLineDashEffect(DashPathEffect effect) { formLineDashEffect = effect; }
    public float getFormSize() { return formSize; }
    public void setFormSize(float size) { formSize = size; }
    @Override public Drawable getFillDrawable() { return fillDrawable; }
    public void setFillDrawable(Drawable drawable) { fillDrawable = drawable; }
    @Override public int getFillColor() { return fillColor; }
    public void setFillColor(int color) { fillColor = color; }
}
