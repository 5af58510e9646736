/*
 * Stand-in for MPAndroidChart's legend (com.github.mikephil.charting.components.Legend). The
 * chart draws each data set's label at the legend's place unless its form is NONE.
 */
package com.github.mikephil.charting.components;

public class Legend {
    /**
     * MPAndroidChart's LegendForm also has EMPTY, DEFAULT, CIRCLE and LINE.
     */
    public enum LegendForm { NONE, SQUARE }

    public enum LegendVerticalAlignment { BOTTOM }

    public enum LegendHorizontalAlignment { LEFT }

    public enum LegendOrientation { HORIZONTAL }

    public LegendForm form = LegendForm.SQUARE;
    public float textSize = 10f;
    public LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    public LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    public LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    public boolean drawInside;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    /**
     * Kept as given, whereas MPAndroidChart clamps it to 6–24 and converts it from dp to pixels.
     */
    public void setTextSize(float size) {
        textSize = size;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setDrawInside(boolean inside) {
        drawInside = inside;
    }
}
