/*
 * Sets a view's height to the top notch inset, falling back to 20 dp. applyTopInset enables
 * drawing into the notch and applies the reported info through setHeightFromInsets once the
 * library calls back.
 */
package wifi_utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;

public class LayoutHeightUtils {

    public static long lastClickTime = 0;

    public static void applyTopInset(Activity activity, View targetView) {
        NotchScreenManager.getInstance().setDisplayInNotch(activity);
        NotchScreenManager.getInstance().getNotchInfo(activity, notchScreenInfo
            -> setHeightFromInsets(targetView, notchScreenInfo));
    }

    public static void setHeightFromInsets(View view, INotchScreen.NotchScreenInfo insets) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (insets.hasNotch && insets.notchRects.size() > 0) {
            // Uses only the bottom edge, in pixels, of the first notch rectangle.
            params.height = insets.notchRects.get(0).bottom;
        } else {
            final float scale = Resources.getSystem().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds: a density of 2.625 gives 52.5 + 0.5 = 53.0,
            // which becomes 53.
            params.height = (int) (20 * scale + 0.5f);
        }
        view.setLayoutParams(params);
    }
}
