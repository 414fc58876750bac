/*
 * Tap helpers: a 500 ms debounce that all callers share through one static time, and a touch
 * listener that shrinks a view while it is pressed.
 */
package quasabex;

import android.view.MotionEvent;
import android.view.View;

public class ClickUtils {

    /**
     * 快速点击
     */
    public static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        // After an accepted call at 1000, a call at 1300 returns true; the next accepted call must
        // come at 1500 or later.
        if (Math.abs(time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 缩放的点击
     */
    public static void setScaleTouchListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //按下
                        view.animate().scaleX(0.92f).scaleY(0.92f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        //抬起
                        view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                // False leaves the event unconsumed, so the view's own click listener still runs.
                return false;
            }
        });
    }

}
