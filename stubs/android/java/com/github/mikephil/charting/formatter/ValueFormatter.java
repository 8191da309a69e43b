// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: turns an axis value into its label text (the app subclasses it).
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
    }
}
