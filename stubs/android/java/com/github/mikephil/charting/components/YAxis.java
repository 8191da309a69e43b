// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: a y axis, with its zero line and limit lines.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {
    private final List<LimitLine> limitLines = new ArrayList<>();
    private boolean drawZeroLine;

    public void removeAllLimitLines() { limitLines.clear(); }
    public void setDrawZeroLine(boolean enabled) { drawZeroLine = enabled; }
    public boolean isDrawZeroLineEnabled() { return drawZeroLine; }
}
