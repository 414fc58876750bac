/*
 * Click handler that closes the heart-rate detection screen, calling stopMonitorSound on it before
 * finish.
 */
package app.heartrate.ui;

import android.view.View;

import com.raldator.heartrate.ui.DetectHeartRateActivity;

public class FinishClickListener implements View.OnClickListener {
    public final DetectHeartRateActivity activity;

    public FinishClickListener(DetectHeartRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.stopMonitorSound();
        activity.finish();
    }
}
