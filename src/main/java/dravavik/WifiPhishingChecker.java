/*
 * Drives a three-step check screen: each step marks one row of the activity as safe or as an
 * exception depending on whether a proxy is set, and a summary follows. run fills row 1 at once
 * and schedules row 2 after 2000 ms, and row 2's task schedules row 3 a further 2000 ms later, so
 * the summary appears about 4 s after run. Every step first returns if the activity is finishing,
 * and it changes views through runOnUiThread. Each row hands its outcome to setReady before the
 * summary is built.
 */
package dravavik;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.raldator.dravavik_websites.ui.R;
import com.raldator.dravavik_websites.ui.WIFIPhishingWebsitesActivity;

import java.util.List;

/**
 * Runnable, so it can be posted to a handler or a thread; the activity, scan list and connection
 * info are all captured at construction.
 */
public class WifiPhishingChecker implements Runnable {

    public final WIFIPhishingWebsitesActivity activity;
    /**
     * Only decides whether row 1 is filled: a null or empty list leaves row 1 untouched.
     */
    public final List<ScanResult> scanResults;
    /**
     * Read only for logging, once per scan result.
     */
    public final WifiInfo wifiInfo;

    public WifiPhishingChecker(WIFIPhishingWebsitesActivity activity, List<ScanResult> scanResults, WifiInfo wifiInfo) {
        this.activity = activity;
        this.scanResults = scanResults;
        this.wifiInfo = wifiInfo;
    }

    @Override
    public void run() {
        // Returning here skips every later step, including the two delayed ones, because they are
        // scheduled further down.
        if (activity.isFinishing()) {
            return;
        }
        WIFIPhishingWebsitesActivity.setSuspicious(activity, true);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Row 1 is rewritten once per scan result with the same proxy check, so after the
                // loop it shows the last pass; three results give three updates.
                if (scanResults != null && scanResults.size() != 0) {
                    for (int i = 0; i < scanResults.size(); i++) {
                        Log.e("devlog", "run:1 " + scanResults.get(i).SSID.replace("\"", ""));
                        Log.e("devlog", "run:2 " + wifiInfo.getSSID().replace("\"", ""));

                        // isProxySet receives the activity for both parameters; a true result
                        // gives the row the exception icon, the second background and the
                        // exception text.
                        if (WIFIPhishingWebsitesActivity.isProxySet(activity, activity)) {
                            activity.resultText1.setCompoundDrawablesRelativeWithIntrinsicBounds
                                (ContextCompat.getDrawable(activity, R.mipmap.ic_dravavik_websites_small_exception)
                                    , null, null, null);
                            activity.stateLayout1.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_dravavik_websites_state_2));
                            activity.resultText1.setText(activity.getResources().getString(R.string.dravavik_websites_check_exception));
                            WIFIPhishingWebsitesActivity.setReady(activity, false);

                        } else {
                            activity.resultText1.setText(activity.getResources().getString(R.string.dravavik_websites_check_safe));
                            activity.stateLayout1.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_dravavik_websites_state_1));
                            activity.resultText1.setCompoundDrawablesRelativeWithIntrinsicBounds
                                (ContextCompat.getDrawable(activity, R.mipmap.ic_dravavik_websites_small_safe)
                                    , null, null, null);
                            WIFIPhishingWebsitesActivity.setReady(activity, true);

                        }
                    }
                }
            }
        });

        // new Handler() binds to the looper of the thread that calls run, so run needs a thread
        // with a looper, such as the main thread, or the constructor throws.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                // Set to true before row 2 is filled, as setSuspicious is before row 1.
                WIFIPhishingWebsitesActivity.setDangerous(activity, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Row 2 follows the same rule as row 1 but runs once, whatever the size of
                        // the scan list.
                        if (WIFIPhishingWebsitesActivity.isProxySet(activity, activity)) {
                            activity.resultText2.setCompoundDrawablesRelativeWithIntrinsicBounds
                                (ContextCompat.getDrawable(activity, R.mipmap.ic_dravavik_websites_small_exception)
                                    , null, null, null);
                            activity.stateLayout2.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_dravavik_websites_state_2));
                            activity.resultText2.setText(activity.getResources().getString(R.string.dravavik_websites_check_exception));
                            WIFIPhishingWebsitesActivity.setReady(activity, false);

                        } else {
                            activity.resultText2.setText(activity.getResources().getString(R.string.dravavik_websites_check_safe));
                            activity.resultText2.setCompoundDrawablesRelativeWithIntrinsicBounds
                                (ContextCompat.getDrawable(activity, R.mipmap.ic_dravavik_websites_small_safe)
                                    , null, null, null);
                            activity.stateLayout2.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_dravavik_websites_state_1));
                            WIFIPhishingWebsitesActivity.setReady(activity, true);
                        }
                    }
                });

                // Scheduled from inside row 2's task, so the 2000 ms count starts when that task
                // runs, not when run was called.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (WIFIPhishingWebsitesActivity.isProxySet(activity, activity)) {
                                    activity.resultText3.setCompoundDrawablesRelativeWithIntrinsicBounds
                                        (ContextCompat.getDrawable(activity, R.mipmap.ic_dravavik_websites_small_exception)
                                            , null, null, null);
                                    activity.resultText3.setText(activity.getResources().getString(R.string.dravavik_websites_check_exception));
                                    activity.stateLayout3.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_dravavik_websites_state_2));
                                    WIFIPhishingWebsitesActivity.setReady(activity, false);

                                } else {
                                    WIFIPhishingWebsitesActivity.setReady(activity, true);
                                    activity.resultText3.setText(activity.getResources().getString(R.string.dravavik_websites_check_safe));
                                    activity.stateLayout3.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_dravavik_websites_state_1));
                                    activity.resultText3.setCompoundDrawablesRelativeWithIntrinsicBounds
                                        (ContextCompat.getDrawable(activity, R.mipmap.ic_dravavik_websites_small_safe)
                                            , null, null, null);
                                }

                                // Read right after row 3's setReady call: false gives the
                                // dangerous icon and red exception text, true gives the safe icon
                                // and blue safe text.
                                if (!activity.ready) {
                                    activity.resultIcon.setImageResource(R.mipmap.ic_dravavik_websites_dangerous);
                                    activity.resultText.setText(activity.getResources().getString(R.string.dravavik_websites_check_exception));
                                    activity.resultText.setTextColor(ContextCompat.getColor(activity, R.color.color_e84b4b_100));
                                } else {
                                    activity.resultIcon.setImageResource(R.mipmap.ic_dravavik_websites_safe);
                                    activity.resultText.setText(activity.getResources().getString(R.string.dravavik_websites_check_safe));
                                    activity.resultText.setTextColor(ContextCompat.getColor(activity, R.color.color_64A0FF_100));
                                }
                                // Swaps the progress layout for the result layout and the back
                                // icon for the back text, then retitles the screen.
                                activity.checkLayout.setVisibility(View.GONE);
                                activity.resultLayout.setVisibility(View.VISIBLE);
                                activity.backIcon.setVisibility(View.GONE);
                                activity.backText.setVisibility(View.VISIBLE);
                                activity.titleText.setText(activity.getString(R.string.dravavik_websites_safe_check));
                            }
                        });
                    }
                }, 2000);
            }
        }, 2000);
    }
}
