package com.raldator.heartrate.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.raldator.battery.ui.view.CircularProgressView;

/**
 * The measuring ring: progress out of 100 as a float, set at once or animated over a time.
 */
public class CircleBarView extends CircularProgressView {

    public CircleBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The parent constructor has already set its own colour; this replaces it.
        progressPaint.setColor(0xFFFF959C);
    }

    /** Moves the ring to progressNum, over time ms when time is above 0. */
    public void setProgressNum(float progressNum, int time) {
        if (time <= 0) {
            progress = progressNum;
            invalidate();
            return;
        }
        // The animation starts from the current value, so a call made mid-animation begins
        // wherever the ring stands.
        ValueAnimator animator = ValueAnimator.ofFloat(progress, progressNum);
        animator.setDuration(time);
        animator.addUpdateListener(animation -> {
            // getAnimatedValue gives a Float because the animator was built with ofFloat.
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public float getProgressNum() {
        return progress;
    }
}
