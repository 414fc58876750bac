/*
 * Sets the width of the activity's currentProgress view from an animator; the animated value must
 * be an Integer, as ValueAnimator.ofInt produces, or the cast fails.
 */
package quasabex;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.raldator.color_blindness.ColorBlindessTestActivity;

//用于动画更新的 AnimatorUpdateListener。
public class ColorBlindessWidthListener implements ValueAnimator.AnimatorUpdateListener {

    public final ColorBlindessTestActivity activity;

    public ColorBlindessWidthListener(ColorBlindessTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int width = (int) valueAnimator.getAnimatedValue();
        activity.currentProgress.getLayoutParams().width = width;
        ViewGroup.LayoutParams layoutParams = activity.currentProgress.getLayoutParams();
        layoutParams.width = width;
        // setLayoutParams requests a new layout, so the new width is applied on screen.
        activity.currentProgress.setLayoutParams(layoutParams);
    }
}
