/*
 * Fires two seconds after the proxy check and, unless the activity is finishing, hands the final
 * screen update to ResultUpdateTask on the UI thread.
 */
package com.raldator.wifi_payment_environment.ui;

public class PostResultTask implements Runnable {
    public final ResultDelayTask resultDelayTask;

    public PostResultTask(ResultDelayTask resultDelayTask) {
        this.resultDelayTask = resultDelayTask;
    }

    @Override
    public void run() {
        if (resultDelayTask.scanCheckTask.activity.isFinishing()) return;
        // 返回扫描结果，根据结果对UI做处理
        resultDelayTask.scanCheckTask.activity.runOnUiThread(new ResultUpdateTask(this));
    }
}
