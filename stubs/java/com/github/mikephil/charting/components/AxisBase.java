/*
 * Stand-in for MPAndroidChart's axis settings (com.github.mikephil.charting.components.AxisBase),
 * read by the chart when it lays out and draws an axis.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase {
    public int textColor = Color.BLACK;
    public Float axisMinimum;
    public float granularity = 1f;
    public boolean drawGridLines = true;
    public float[] gridDash;
    public int gridColor = Color.GRAY;
    public boolean drawAxisLine = true;
    public boolean enabled = true;
    public int labelCount = 6;
    public boolean forceLabels;
    public IAxisValueFormatter valueFormatter;

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** With force, exactly count labels are spread evenly from the axis minimum to its maximum. */
    public void setLabelCount(int count, boolean force) {
        // No clamp to 2 to 25 here, unlike MPAndroidChart; the chart itself raises counts below 2.
        labelCount = count;
        forceLabels = force;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** The label for a value, through the formatter when one is set. */
    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : String.valueOf(value);
    }
}
