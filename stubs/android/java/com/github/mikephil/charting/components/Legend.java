// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: the chart's legend component (the app only switches it off).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
