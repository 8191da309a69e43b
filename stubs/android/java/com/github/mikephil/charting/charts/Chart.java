// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: the view base of LineChart and PieChart; keeps the data, description and legend, and draws the no-data text
// when there is nothing to draw.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

public abstract class Chart<T> extends View {
    protected T mData;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "No data";
    private int noDataTextColor = Color.GRAY;
    private boolean touchEnabled = true;

    public Chart(Context context) { this(context, null); }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public T getData() { return mData; }
    public void setData(T data) { mData = data; invalidate(); }
    public void notifyDataSetChanged() { invalidate(); }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public void setNoDataText(String text) { noDataText = text; }
    public void setNoDataTextColor(int color) { noDataTextColor = color; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    protected float dp(float value) { return value * getResources().getDisplayMetrics().density; }

    /** Whether mData holds anything to draw. */
    protected abstract boolean hasValues();

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData != null && hasValues()) { drawData(canvas); return; }
        if (noDataText == null || noDataText.isEmpty()) return;
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(noDataTextColor);
        paint.setTextSize(dp(12));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
    }
}
