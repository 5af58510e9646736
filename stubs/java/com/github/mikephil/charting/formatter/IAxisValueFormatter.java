/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: the axis
 * label formatter. axis may be null when a caller formats a value itself.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
