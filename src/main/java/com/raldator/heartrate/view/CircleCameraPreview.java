package com.raldator.heartrate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The camera preview, cut to the largest circle that fits the view.
 */
public class CircleCameraPreview extends SurfaceView {
    public final Path clip = new Path();

    public CircleCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        // The path is rebuilt on every draw so that the circle follows size changes.
        clip.reset();
        // The radius is half the shorter side, so a 300 by 400 px view gives a radius of 150
        // centred at 150, 200.
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The clip is set before super.draw so that everything the view draws is cut to the
        // circle.
        canvas.clipPath(clip);
        super.draw(canvas);
    }
}
