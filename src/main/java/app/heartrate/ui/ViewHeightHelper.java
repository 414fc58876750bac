/*
 * Sets a view's height to cover the top notch, using the bottom edge of the first notch rectangle,
 * or 20dp when no notch is reported.
 */
package app.heartrate.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import app.common.util.DimensionUtils;
import com.smarx.notchlib.NotchScreenManager;

public class ViewHeightHelper {
    /**
     * 绑定视图高度
     */
    public static void bindViewHeight(Activity activity, View view) {
        // Lets the activity's layout extend into the notch area before the notch info is read.
        NotchScreenManager.getInstance().setDisplayInNotch(activity);
        NotchScreenManager.getInstance().getNotchInfo(activity, result -> {
            // Runs inside the notch library's callback; the view must already have layout params.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (result.hasNotch && result.notchRects.size() > 0) {
                Rect rect = result.notchRects.get(0);
                layoutParams.height = rect.bottom;
            } else {
                layoutParams.height = DimensionUtils.dpToPx(20.0F);
            }
            view.setLayoutParams(layoutParams);
        });
    }
}
