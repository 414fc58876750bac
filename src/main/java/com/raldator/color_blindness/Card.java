/*
 * A CardStackView that ignores user touch: each constructor clears click, drag and touch
 * listeners, so cards move only when code calls swipe().
 */
package com.raldator.color_blindness;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.yuyakaido.android.cardstackview.CardStackView;

public class Card extends CardStackView {
    public Card(Context context) {
        super(context);
        setOnClickListener(null);
        setOnDragListener(null);
        setOnTouchListener(null);
    }

    public Card(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(null);
        setOnDragListener(null);
        setOnTouchListener(null);
    }

    public Card(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(null);
        setOnDragListener(null);
        setOnTouchListener(null);
    }

    /**
     * Returning false from both touch hooks stops drag handling on the stack, and not intercepting
     * lets taps reach the answer buttons inside each card.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }
}
