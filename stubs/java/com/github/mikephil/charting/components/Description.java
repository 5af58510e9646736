/*
 * Stand-in for MPAndroidChart's chart description (com.github.mikephil.charting.components.Description).
 */
package com.github.mikephil.charting.components;

public class Description {
    public boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
