/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry here:
 * the chart as a fill formatter sees it.
 */
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider {
    LineData getLineData();
}
