/*
 * Stand-in for MPAndroidChart's x axis (com.github.mikephil.charting.components.XAxis).
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    /**
     * Defaults to BOTTOM, whereas MPAndroidChart's XAxis defaults to TOP.
     */
    public XAxisPosition position = XAxisPosition.BOTTOM;
    public float labelRotationAngle;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }
}
