package app.common.util;

import android.content.res.Resources;

public class DimensionUtils {

    /** dp to whole pixels on this display, rounded. */
    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 3 dp at density
        // 2.625 is 7.875, which becomes 8.375 and then 8 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
