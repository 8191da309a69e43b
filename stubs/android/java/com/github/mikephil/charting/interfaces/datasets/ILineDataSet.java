// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: what LineChart reads from a line data set to draw it.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;
import com.github.mikephil.charting.data.Entry;
import java.util.List;

public interface ILineDataSet {
    List<Entry> getValues();
    int getColor();
    float getLineWidth();
    boolean isDrawFilledEnabled();
    Drawable getFillDrawable();
    int getFillColor();
}
