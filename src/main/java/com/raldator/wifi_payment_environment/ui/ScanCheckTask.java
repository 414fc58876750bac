/*
 * First delayed stage of the check chain, carrying the deduplicated scan list, the current
 * connection info and the activity on to the later stages. Unless the activity is finishing, it
 * marks the scan as started, queues the encryption match on the UI thread and schedules
 * ResultDelayTask two seconds later.
 */
package com.raldator.wifi_payment_environment.ui;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Handler;

import java.util.List;

public class ScanCheckTask implements Runnable {
    public final List<ScanResult> scanResults;
    public final WifiInfo wifiInfo;
    public final WIFIPaymentEnvironmentActivity activity;

    public ScanCheckTask(WIFIPaymentEnvironmentActivity activity, List<ScanResult> scanResults, WifiInfo wifiInfo) {
        this.activity = activity;
        this.scanResults = scanResults;
        this.wifiInfo = wifiInfo;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) return;
        WIFIPaymentEnvironmentActivity.setScanStarted(activity, true);
        activity.runOnUiThread(new SecurityMatchTask(this));
        new Handler().postDelayed(new ResultDelayTask(this), 2 * 1000);
    }
}
