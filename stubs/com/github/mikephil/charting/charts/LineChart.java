/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry here:
 * a plain chart view that keeps its data and draws each line over the visible x range.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends View implements LineDataProvider {
    private final ComponentBase description = new ComponentBase();
    private final ComponentBase xAxis = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    public float offsetLeft, offsetTop, offsetRight, offsetBottom;
    public boolean touchEnabled = true, dragEnabled = true, scaleEnabled = true, pinchZoom, drawGridBackground = true;
    public float maxHighlightDistance;
    public float visibleXRangeMaximum = Float.MAX_VALUE, visibleXRangeMinimum;
    /** The x value at the left edge of the view. */
    public float lowestVisibleX;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        invalidate();
    }

    public ComponentBase getDescription() { return description; }

    public ComponentBase getXAxis() { return xAxis; }

    public ComponentBase getLegend() { return legend; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public void setMaxHighlightDistance(float distance) { maxHighlightDistance = distance; }

    public void setVisibleXRangeMaximum(float range) { visibleXRangeMaximum = range; }

    public void setVisibleXRangeMinimum(float range) { visibleXRangeMinimum = range; }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public LineData getData() { return data; }

    @Override
    public LineData getLineData() { return data; }

    /** Takes the axis ranges from the data and redraws. */
    public void notifyDataSetChanged() {
        if (data != null) {
            axisLeft.axisMinimum = axisRight.axisMinimum = data.yMin;
            axisLeft.axisMaximum = axisRight.axisMaximum = data.yMax;
        }
        invalidate();
    }

    /** Moves the left edge of the view to x, as far as the data reaches. */
    public void moveViewToX(float x) {
        if (data == null) return;
        lowestVisibleX = Math.max(data.xMin, Math.min(x, data.xMax - visibleRange()));
        invalidate();
    }

    /** Drops the data. */
    public void clear() {
        data = null;
        invalidate();
    }

    private float visibleRange() {
        float range = data.xMax - data.xMin;
        return Math.max(visibleXRangeMinimum, Math.min(range, visibleXRangeMaximum));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) return;
        float width = getWidth() - offsetLeft - offsetRight;
        float height = getHeight() - offsetTop - offsetBottom;
        float xRange = Math.max(visibleRange(), 1f);
        float yRange = Math.max(data.yMax - data.yMin, 1f);
        for (ILineDataSet set : data.dataSets) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) continue;
            Path path = new Path();
            float px = 0, py = 0;
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float x = offsetLeft + (e.x - lowestVisibleX) / xRange * width;
                float y = offsetTop + height - (e.y - data.yMin) / yRange * height;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    float dx = (x - px) * set.getCubicIntensity();
                    path.cubicTo(px + dx, py, x - dx, y, x, y);
                }
                if (set.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getColor());
                    canvas.drawCircle(x, y, 4 * set.getLineWidth(), paint);
                    if (set.isDrawCircleHoleEnabled()) {
                        paint.setColor(0xFFFFFFFF);
                        canvas.drawCircle(x, y, 2 * set.getLineWidth(), paint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(set.getColor());
                    canvas.drawText(String.valueOf(e.y), x, y - 8, paint);
                }
                px = x;
                py = y;
            }
            if (set.isDrawFilledEnabled() && set.getFillDrawable() != null && set.getFillFormatter() != null) {
                float fillY = offsetTop + height - (set.getFillFormatter().getFillLinePosition(set, this) - data.yMin) / yRange * height;
                Path fill = new Path(path);
                fill.lineTo(px, fillY);
                fill.lineTo(offsetLeft + (entries.get(0).x - lowestVisibleX) / xRange * width, fillY);
                fill.close();
                canvas.save();
                canvas.clipPath(fill);
                set.getFillDrawable().setBounds(0, 0, getWidth(), getHeight());
                set.getFillDrawable().draw(canvas);
                canvas.restore();
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
        }
    }
}
