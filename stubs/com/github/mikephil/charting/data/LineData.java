/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry here:
 * the data sets of a line chart, with the range of their values.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    public final List<ILineDataSet> dataSets = new ArrayList<>();
    public float xMin, xMax, yMin, yMax;

    public ILineDataSet getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public void addDataSet(ILineDataSet dataSet) {
        dataSets.add(dataSet);
        notifyDataChanged();
    }

    public void addEntry(Entry entry, int dataSetIndex) {
        ILineDataSet set = getDataSetByIndex(dataSetIndex);
        if (set != null) {
            set.addEntry(entry);
            notifyDataChanged();
        }
    }

    /** Works out the range of the values again. */
    public void notifyDataChanged() {
        boolean first = true;
        for (ILineDataSet set : dataSets) {
            for (Entry e : set.getEntries()) {
                xMin = first ? e.x : Math.min(xMin, e.x);
                xMax = first ? e.x : Math.max(xMax, e.x);
                yMin = first ? e.y : Math.min(yMin, e.y);
                yMax = first ? e.y : Math.max(yMax, e.y);
                first = false;
            }
        }
    }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : dataSets) count += set.getEntryCount();
        return count;
    }
}
