/*
 * Stand-in for MPAndroidChart's line data set (com.github.mikephil.charting.data.LineDataSet):
 * the entries of one line and how it is drawn.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    public enum Mode { LINEAR }

    private final List<Entry> mEntries;
    private final String mLabel;
    public int color = Color.BLACK;
    public int circleColor = Color.BLACK;
    public float lineWidth = 1f;
    public float circleRadius = 4f;
    public int highLightColor = Color.GRAY;
    public int highLightDotColor = Color.GRAY;
    public float highlightLineWidth = 1f;
    public boolean drawCircles = true;
    public boolean drawCircleHole = true;
    public boolean drawValues = true;
    public float valueTextSize = 10f;
    public boolean drawFilled;
    public Drawable fillDrawable;
    public float formLineWidth;
    public float formSize;
    public Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> entries, String label) {
        // Copies the list, so later changes to the caller's list are not drawn, whereas
        // MPAndroidChart keeps the given list itself.
        mEntries = new ArrayList<>(entries);
        mLabel = label;
    }

    public int getEntryCount() {
        return mEntries.size();
    }

    public Entry getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    /**
     * Stored as given, whereas MPAndroidChart converts the width from dp to pixels and caps it at
     * 10.
     */
    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public void setCircleRadius(float radius) {
        this.circleRadius = radius;
    }

    public void setHighLightColor(int color) {
        this.highLightColor = color;
    }

    /** Colour of the dot drawn on the highlighted point. */
    public void setHighLightDotColor(int color) {
        this.highLightDotColor = color;
    }

    public void setHighlightLineWidth(float width) {
        this.highlightLineWidth = width;
    }

    public void setDrawCircles(boolean enabled) {
        this.drawCircles = enabled;
    }

    public void setDrawCircleHole(boolean enabled) {
        this.drawCircleHole = enabled;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    public void setFillDrawable(Drawable drawable) {
        this.fillDrawable = drawable;
    }

    public void setFormLineWidth(float width) {
        this.formLineWidth = width;
    }

    public void setFormSize(float size) {
        this.formSize = size;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
