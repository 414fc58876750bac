/*
 * Runs on the UI thread during the check chain to record that the connection check has run and
 * whether an HTTP proxy is configured, writing both results into the activity's flags.
 */
package com.raldator.wifi_payment_environment.ui;

public class ConnectionStateTask implements Runnable{
    public final ResultDelayTask resultDelayTask;

    public ConnectionStateTask(ResultDelayTask resultDelayTask) {
        this.resultDelayTask = resultDelayTask;
    }
    @Override
    public void run() {
        // Setting connectionChecked switches the ticking status text to the third tip while the
        // final result is still pending.
        WIFIPaymentEnvironmentActivity.setConnectionChecked(resultDelayTask.scanCheckTask.activity, true);
        if (WIFIPaymentEnvironmentActivity.hasProxy(resultDelayTask.scanCheckTask.activity, resultDelayTask.scanCheckTask.activity)) {
            // 存在抓包代理
            WIFIPaymentEnvironmentActivity.setNoProxy(resultDelayTask.scanCheckTask.activity, false);
        } else {
            // 不存在抓包代理
            WIFIPaymentEnvironmentActivity.setNoProxy(resultDelayTask.scanCheckTask.activity, true);
        }
    }
}
