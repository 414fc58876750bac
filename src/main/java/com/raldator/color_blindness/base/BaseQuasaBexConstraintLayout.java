/*
 * Serves as the base for custom ConstraintLayouts. Its constructor inflates the subclass's
 * getLayout into this view and binds ButterKnife to it. It also provides a static tap throttle
 * whose timestamp is shared by every instance and subclass.
 */
package com.raldator.color_blindness.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

public abstract class BaseQuasaBexConstraintLayout extends ConstraintLayout {

    public static long lastClickTime;

    public BaseQuasaBexConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        // getLayout runs during the super constructor, before subclass fields are initialised, so
        // overrides must return a constant.
        LayoutInflater.from(context).inflate(getLayout(),this);
        ButterKnife.bind(this);
    }

    @LayoutRes
    public abstract int getLayout();

    public static synchronized boolean isRapidClick() {
        return isRapidClick(500);
    }

    /**
     * The first call passes, since lastClickTime starts at 0. For example, if the last accepted
     * call was at 700 ms and a call comes at 1000 ms with mill 500, the elapsed time is 300, so it
     * returns true and leaves lastClickTime unchanged. Rejected taps therefore do not extend the
     * window.
     */
    public static synchronized boolean isRapidClick(int mill){
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - lastClickTime;
        if (elapsedTime < mill) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
