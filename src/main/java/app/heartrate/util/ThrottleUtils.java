/*
 * Static helpers: a 500 ms click throttle shared by all callers, and a method that sizes a view to
 * the notch height, falling back to 10dp.
 */
package app.heartrate.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;

public class ThrottleUtils {
    public static long lastClickTime;


    private static final long MIN_CLICK_DELAY = 500; // 500ms

    /**
     * Returns true when called within 500 ms of the last accepted click. Only accepted clicks move
     * the base time, so rapid taps cannot extend the block. Example: accepted at 1000, a call at
     * 1300 is fast and a call at 1600 is accepted. Math.abs also counts a backward clock jump of
     * less than 500 ms as fast.
     */
    public static synchronized boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) < MIN_CLICK_DELAY) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 绑定视图高度
     */
    public static void bindDisplayHeight(Activity activity, View view) {
        NotchScreenManager.getInstance().setDisplayInNotch(activity);
        NotchScreenManager.getInstance().getNotchInfo(activity, result -> applyHeight(view, result));
    }
    public static void applyHeight(View view, INotchScreen.NotchScreenInfo result) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (result.hasNotch && result.notchRects.size() > 0) {
            Rect rect = result.notchRects.get(0);
            layoutParams.height = rect.bottom;
        } else {
            // Adding 0.5 rounds to the nearest pixel: at density 2.0 the value is 20.5, which the
            // int cast truncates to 20.
            int heightInPixels = (int) (10 * Resources.getSystem().getDisplayMetrics().density + 0.5f); // 将10dp转换为像素
            layoutParams.height = heightInPixels;
        }
        view.setLayoutParams(layoutParams);
    }

    public static long lastUpdateTime;
    public static int sampleCount;

}
