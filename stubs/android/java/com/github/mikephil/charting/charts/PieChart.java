// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: a pie chart drawn plainly, one arc per entry in its share of the
// total, coloured from the data set's colours in turn, with the values and entry labels when those are switched on.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import java.util.List;

public class PieChart extends Chart<PieData> {
    private int transparentCircleAlpha = 100, centerTextColor = Color.BLACK;
    private boolean drawEntryLabels = true;

    public PieChart(Context context) { super(context); }

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setTransparentCircleAlpha(int alpha) { transparentCircleAlpha = alpha; }
    public void setCenterTextColor(int color) { centerTextColor = color; }
    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }

    @Override
    protected boolean hasValues() { return total() > 0; }

    private float total() {
        float sum = 0;
        if (mData.getDataSet() != null) for (PieEntry e : mData.getDataSet().getValues()) sum += Math.max(e.getValue(), 0);
        return sum;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        List<Integer> colors = set.getColors();
        float total = total(), radius = Math.min(getWidth(), getHeight()) / 2f - dp(2);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, angle = 270f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        List<PieEntry> entries = set.getValues();
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * Math.max(entries.get(i).getValue(), 0) / total;
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size()));
            canvas.drawArc(oval, angle, sweep, true, paint);
            double mid = Math.toRadians(angle + sweep / 2);
            float tx = cx + (float) Math.cos(mid) * radius * 0.65f, ty = cy + (float) Math.sin(mid) * radius * 0.65f;
            paint.setColor(mData.getValueTextColor());
            paint.setTextSize(dp(11));
            paint.setTextAlign(Paint.Align.CENTER);
            if (sweep > 0 && mData.isDrawValuesEnabled())
                canvas.drawText(String.format("%.1f", entries.get(i).getValue()), tx, ty, paint);
            if (sweep > 0 && drawEntryLabels && entries.get(i).getLabel() != null)
                canvas.drawText(entries.get(i).getLabel(), tx, ty + dp(13), paint);
            angle += sweep;
        }
    }
}
