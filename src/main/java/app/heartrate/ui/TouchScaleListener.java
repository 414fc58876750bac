/*
 * Touch feedback that shrinks a view to 95% over 50 ms when pressed and restores full size on
 * release or cancel.
 */
package app.heartrate.ui;

import android.view.MotionEvent;
import android.view.View;

public class TouchScaleListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN -> v.animate()
                    .scaleX(0.95f)
                    .scaleY(0.95f)
                    .setDuration(50)
                    .start();

            // A cancelled gesture restores the view as a release does.
            case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(50)
                    .start();

            default -> {}
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
