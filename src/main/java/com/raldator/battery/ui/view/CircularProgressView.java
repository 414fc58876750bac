package com.raldator.battery.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * A ring with a grey track and an arc from the top, clockwise, for progress out of 100.
 */
public class CircularProgressView extends View {
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();
    /** 0 to 100. */
    public float progress;

    public CircularProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The stroke is ten dp in pixels, so at density 3 it is 30 px. The track and the arc share
        // this width.
        float stroke = 10 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x1F000000);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF8F3DDC);
    }

    /**
     * colorRes is a colour resource id, not a colour value.
     */
    public void setProgColor(int colorRes) {
        progressPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval. Insetting it by half the stroke keeps the ring's
        // outer edge inside the view.
        float half = progressPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // The track is drawn first so that the progress arc lies over it.
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // The arc starts at -90, which is the top. Progress 25 sweeps 90 degrees and 100 sweeps
        // the full circle.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, progressPaint);
    }
}
