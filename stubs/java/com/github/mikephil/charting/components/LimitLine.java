/*
 * Stand-in for MPAndroidChart's limit line (com.github.mikephil.charting.components.LimitLine):
 * the app only declares fields of this type.
 */
package com.github.mikephil.charting.components;

public class LimitLine {
}
