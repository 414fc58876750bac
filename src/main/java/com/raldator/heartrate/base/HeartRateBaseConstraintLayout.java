package com.raldator.heartrate.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.heartrate.ui.TouchScaleListener;

import com.raldator.color_blindness.base.BaseQuasaBexConstraintLayout;

/**
 * The heart-rate module's base view: inflates getLayout() like the colour test's, plus the press
 * scale and the shared 500 ms click throttle.
 */
public abstract class HeartRateBaseConstraintLayout extends BaseQuasaBexConstraintLayout {

    public HeartRateBaseConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void addScaleTouch(View view) {
        // Replaces any touch listener the view already had.
        view.setOnTouchListener(new TouchScaleListener());
    }

    /**
     * Uses the base class's static click throttle, so one 500 ms window is shared by every layout
     * built on that base.
     */
    public static boolean isFastClick() {
        return isRapidClick();
    }
}
