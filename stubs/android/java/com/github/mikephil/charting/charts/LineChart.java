// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: a line chart drawn plainly: y grid and labels from the left axis
// range, x labels through the x axis formatter, and a polyline (filled below when asked) for each line data set.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends Chart<LineData> {
    private static final int Y_STEPS = 5, X_STEPS = 4;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private boolean dragEnabled = true, scaleEnabled = true, pinchZoom;

    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public boolean isDragEnabled() { return dragEnabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    @Override
    protected boolean hasValues() { return mData.getEntryCount() > 0; }

    @Override
    protected void drawData(Canvas canvas) {
        float[] xr = xAxis.range(mData.getXMin(), mData.getXMax());
        float[] yr = axisLeft.range(mData.getYMin(), mData.getYMax());
        float pad = dp(6), lineH = dp(xAxis.getTextSize()) * 1.4f;
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP, xLabels = shows(xAxis);
        RectF r = new RectF(pad + labelWidth(axisLeft, yr), pad + (xTop && xLabels ? lineH : 0),
                getWidth() - pad - labelWidth(axisRight, yr), getHeight() - pad - (!xTop && xLabels ? lineH : 0));
        for (int i = 0; i <= Y_STEPS; i++) {
            float v = yr[0] + (yr[1] - yr[0]) * i / Y_STEPS, y = r.bottom - r.height() * i / Y_STEPS;
            float baseline = y + dp(axisLeft.getTextSize()) / 3;
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled())
                line(canvas, r.left, y, r.right, y, axisLeft.getGridColor(), 1f, axisLeft.getGridDash());
            if (shows(axisLeft)) text(canvas, axisLeft, v, r.left - dp(3), baseline, Paint.Align.RIGHT);
            if (shows(axisRight)) text(canvas, axisRight, v, r.right + dp(3), baseline, Paint.Align.LEFT);
        }
        for (int i = 0; i <= X_STEPS; i++) {
            float v = xr[0] + (xr[1] - xr[0]) * i / X_STEPS, x = r.left + r.width() * i / X_STEPS;
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled())
                line(canvas, x, r.top, x, r.bottom, xAxis.getGridColor(), 1f, xAxis.getGridDash());
            if (xLabels) text(canvas, xAxis, v, x, xTop ? r.top - dp(4) : r.bottom + lineH,
                    i == 0 ? Paint.Align.LEFT : i == X_STEPS ? Paint.Align.RIGHT : Paint.Align.CENTER);
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float y = xTop ? r.top : r.bottom;
            line(canvas, r.left, y, r.right, y, xAxis.getAxisLineColor(), xAxis.getAxisLineWidth(), null);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled())
            line(canvas, r.left, r.top, r.left, r.bottom, axisLeft.getAxisLineColor(), axisLeft.getAxisLineWidth(), null);
        if (axisLeft.isEnabled() && axisLeft.isDrawZeroLineEnabled() && yr[0] < 0 && yr[1] > 0) {
            float y = r.bottom - r.height() * (0 - yr[0]) / (yr[1] - yr[0]);
            line(canvas, r.left, y, r.right, y, axisLeft.getAxisLineColor(), 1f, null);
        }
        canvas.save();
        canvas.clipRect(r);
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getValues().isEmpty()) continue;
            Path path = new Path();
            float firstX = 0, lastX = 0;
            for (Entry e : set.getValues()) {
                float x = r.left + r.width() * (e.getX() - xr[0]) / (xr[1] - xr[0]);
                float y = r.bottom - r.height() * (e.getY() - yr[0]) / (yr[1] - yr[0]);
                if (path.isEmpty()) { path.moveTo(x, y); firstX = x; } else path.lineTo(x, y);
                lastX = x;
            }
            if (set.isDrawFilledEnabled()) fill(canvas, set, path, r, firstX, lastX);
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    private void fill(Canvas canvas, ILineDataSet set, Path line, RectF r, float firstX, float lastX) {
        Path area = new Path(line);
        area.lineTo(lastX, r.bottom);
        area.lineTo(firstX, r.bottom);
        area.close();
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            canvas.save();
            canvas.clipPath(area);
            drawable.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
            drawable.draw(canvas);
            canvas.restore();
            return;
        }
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getFillColor());
        paint.setAlpha(85);
        canvas.drawPath(area, paint);
    }

    private static boolean shows(AxisBase axis) { return axis.isEnabled() && axis.isDrawLabelsEnabled(); }

    private float labelWidth(AxisBase axis, float[] range) {
        if (!shows(axis)) return 0;
        paint.reset();
        paint.setTextSize(dp(axis.getTextSize()));
        float w = 0;
        for (int i = 0; i <= Y_STEPS; i++)
            w = Math.max(w, paint.measureText(axis.getValueFormatter().getFormattedValue(
                    range[0] + (range[1] - range[0]) * i / Y_STEPS)));
        return w + dp(6);
    }

    private void text(Canvas canvas, AxisBase axis, float value, float x, float y, Paint.Align align) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(align);
        canvas.drawText(axis.getValueFormatter().getFormattedValue(value), x, y, paint);
    }

    private void line(Canvas canvas, float x1, float y1, float x2, float y2, int color, float widthDp, float[] dash) {
        if (widthDp <= 0) return;
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(dp(widthDp));
        if (dash != null) paint.setPathEffect(new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dp(dash[2])));
        canvas.drawLine(x1, y1, x2, y2, paint);
    }
}
