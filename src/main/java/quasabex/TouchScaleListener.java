package quasabex;

import android.view.MotionEvent;
import android.view.View;

import com.raldator.color_blindness.base.BaseQuasaBexConstraintLayout;

/**
 * This scales the touched view down while it is pressed. The layout passed to the constructor is
 * never stored.
 */
public class TouchScaleListener implements View.OnTouchListener {
    public TouchScaleListener(BaseQuasaBexConstraintLayout layout) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下
                view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(50).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //抬起
                view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                break;
        }
        // Returning false leaves the event unconsumed, so click listeners on the view still fire.
        // A cancelled press is restored as a release is.
        return false;
    }
}
