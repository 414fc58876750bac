/*
 * Second stage of the check chain: unless the activity is finishing, it queues the proxy check on
 * the UI thread, then schedules PostResultTask two seconds later.
 */
package com.raldator.wifi_payment_environment.ui;

import android.os.Handler;

public class ResultDelayTask implements Runnable {
    public final ScanCheckTask scanCheckTask;
    public ResultDelayTask(ScanCheckTask scanCheckTask) {
        this.scanCheckTask = scanCheckTask;
    }

    @Override
    public void run() {
        if (scanCheckTask.activity.isFinishing()) return;
        // 检测代理状态
        scanCheckTask.activity.runOnUiThread(new ConnectionStateTask(this));
        new Handler().postDelayed(new PostResultTask(this), 2 * 1000);
    }
}
