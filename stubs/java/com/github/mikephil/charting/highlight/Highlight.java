/*
 * Stand-in for MPAndroidChart's highlight (com.github.mikephil.charting.highlight.Highlight): the
 * highlighted entry's values and its index in the data set.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float mX;
    private final float mY;
    private final int mEntryIndex;

    public Highlight(float x, float y, int entryIndex) {
        mX = x;
        mY = y;
        mEntryIndex = entryIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getEntryIndex() {
        return mEntryIndex;
    }
}
