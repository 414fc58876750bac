/*
 * Sizes a view to the top inset that the notch library reports, and debounces taps. applyTopInset
 * turns on drawing into the notch area, then asks for notch info and passes the answer to
 * setHeightFromInsets.
 */
package dravavik;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;

public class PhishingLayoutHeightUtils {

    public static long lastClickTime = 0;

    /**
     * True when the last accepted click was less than mill ms ago; only accepted clicks move the
     * time.
     */
    public static synchronized boolean isFastClick(int mill) {
        long currentTime = System.currentTimeMillis();
        // Example with mill 500: after an accepted click at 1000, a call at 1300 returns true and
        // keeps 1000, and a call at 1600 returns false and stores 1600.
        if (Math.abs(currentTime - lastClickTime) < mill) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public static void applyTopInset(Activity activity, View targetView) {
        NotchScreenManager.getInstance().setDisplayInNotch(activity);
        NotchScreenManager.getInstance().getNotchInfo(activity, notchScreenInfo
            -> setHeightFromInsets(targetView, notchScreenInfo));
    }

    public static void setHeightFromInsets(View view, INotchScreen.NotchScreenInfo insets) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (insets.hasNotch && insets.notchRects.size() > 0) {
            params.height = insets.notchRects.get(0).bottom;
        } else {
            // Without a notch the height is 20 dp in pixels, rounded: a density of 2.75 gives 20 ×
            // 2.75 + 0.5 = 55.5, which the cast turns into 55.
            final float scale = Resources.getSystem().getDisplayMetrics().density;
            params.height = (int) (20 * scale + 0.5f);
        }
        view.setLayoutParams(params);
    }
}
