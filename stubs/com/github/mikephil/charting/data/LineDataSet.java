/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry here:
 * the entries of one line and how it is drawn.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {

    public enum Mode {
        CUBIC_BEZIER
    }

    public final String label;
    private final List<Entry> entries = new ArrayList<>();
    private Mode mode = Mode.CUBIC_BEZIER;
    private float cubicIntensity = 0.2f;
    private int color = 0xFF8CEAFF;
    private float lineWidth = 1f;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private boolean drawValues = true;
    private boolean drawFilled = false;
    private IFillFormatter fillFormatter;
    private Drawable fillDrawable;

    public LineDataSet(List<Entry> entries, String label) {
        if (entries != null) this.entries.addAll(entries);
        this.label = label;
    }

    public void setMode(Mode mode) { this.mode = mode; }

    public void setCubicIntensity(float intensity) { cubicIntensity = intensity; }

    public void setColor(int color) { this.color = color; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }

    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }

    public void setLineWidth(float width) { lineWidth = width; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    public void setDrawFilled(boolean enabled) { drawFilled = enabled; }

    public void setFillFormatter(IFillFormatter formatter) { fillFormatter = formatter; }

    public void setFillDrawable(Drawable drawable) { fillDrawable = drawable; }

    @Override public int getEntryCount() { return entries.size(); }

    @Override public List<Entry> getEntries() { return entries; }

    @Override public void addEntry(Entry entry) { entries.add(entry); }

    @Override public Mode getMode() { return mode; }

    @Override public float getCubicIntensity() { return cubicIntensity; }

    @Override public int getColor() { return color; }

    @Override public float getLineWidth() { return lineWidth; }

    @Override public boolean isDrawCirclesEnabled() { return drawCircles; }

    @Override public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }

    @Override public boolean isDrawValuesEnabled() { return drawValues; }

    @Override public boolean isDrawFilledEnabled() { return drawFilled; }

    @Override public IFillFormatter getFillFormatter() { return fillFormatter; }

    @Override public Drawable getFillDrawable() { return fillDrawable; }
}
