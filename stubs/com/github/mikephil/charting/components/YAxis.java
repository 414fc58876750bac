/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry here:
 * a value axis; its minimum follows the data.
 */
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
    public float axisMinimum;
    public float axisMaximum;

    public float getAxisMinimum() {
        return axisMinimum;
    }
}
