/*
 * Final stage of the check chain, run on the UI thread: it rechecks the proxy, picks the dangerous
 * or safe result from the two flags, stops the spinner and status timer, and swaps the checking
 * layout for the result layout.
 */
package com.raldator.wifi_payment_environment.ui;

import android.view.View;

import androidx.core.content.ContextCompat;

public class ResultUpdateTask implements Runnable {
    public final PostResultTask postResultTask;
    public ResultUpdateTask(PostResultTask postResultTask) {
        this.postResultTask = postResultTask;
    }
    @Override
    public void run() {
         // Reads the proxy state again, so a proxy that was set or cleared during the two-second
         // wait since ConnectionStateTask is reflected in the result.
         if (WIFIPaymentEnvironmentActivity.hasProxy(postResultTask.resultDelayTask.scanCheckTask.activity, postResultTask.resultDelayTask.scanCheckTask.activity)) {
             WIFIPaymentEnvironmentActivity.setNoProxy(postResultTask.resultDelayTask.scanCheckTask.activity, false);
        } else {
             WIFIPaymentEnvironmentActivity.setNoProxy(postResultTask.resultDelayTask.scanCheckTask.activity, true);
        }
        // Danger is shown only when both conditions hold: an open network and a proxy present. For
        // example, secureNetwork=false with noProxy=true still shows safe. secureNetwork stays
        // false when no scan result matched the current SSID.
        if (!postResultTask.resultDelayTask.scanCheckTask.activity.secureNetwork && !postResultTask.resultDelayTask.scanCheckTask.activity.noProxy) {
            postResultTask.resultDelayTask.scanCheckTask.activity.resultIcon.setImageResource(R.mipmap.ic_wifi_payment_environment_dangerous);
            postResultTask.resultDelayTask.scanCheckTask.activity.resultText.setText(postResultTask.resultDelayTask.scanCheckTask.activity.getResources().getString(R.string.wifi_payment_environment_check_exception));
            postResultTask.resultDelayTask.scanCheckTask.activity.resultText.setTextColor(ContextCompat.getColor(postResultTask.resultDelayTask.scanCheckTask.activity, R.color.color_F86464_100));
        } else {
            postResultTask.resultDelayTask.scanCheckTask.activity.resultIcon.setImageResource(R.mipmap.ic_wifi_payment_environment_safe);
            postResultTask.resultDelayTask.scanCheckTask.activity.resultText.setText(postResultTask.resultDelayTask.scanCheckTask.activity.getResources().getString(R.string.wifi_payment_environment_check_safe));
            postResultTask.resultDelayTask.scanCheckTask.activity.resultText.setTextColor(ContextCompat.getColor(postResultTask.resultDelayTask.scanCheckTask.activity, R.color.color_5687FA_100));
        }
        // 关闭旋转动画
        postResultTask.resultDelayTask.scanCheckTask.activity.setCheckingAnimation(false);
        // 关闭定时器
         if (postResultTask.resultDelayTask.scanCheckTask.activity.countDownTimer != null)
            postResultTask.resultDelayTask.scanCheckTask.activity.countDownTimer.cancel();
        // 页面更新
         postResultTask.resultDelayTask.scanCheckTask.activity.checkLayout.setVisibility(View.GONE);
         // These visibility changes end the checking screen: the back icon gives way to the back
         // text and the title is reset, the reverse of what startCheck sets.
         postResultTask.resultDelayTask.scanCheckTask.activity.resultLayout.setVisibility(View.VISIBLE);
         postResultTask.resultDelayTask.scanCheckTask.activity.backIcon.setVisibility(View.GONE);
         postResultTask.resultDelayTask.scanCheckTask.activity.backText.setVisibility(View.VISIBLE);
         postResultTask.resultDelayTask.scanCheckTask.activity.titleView.setText(postResultTask.resultDelayTask.scanCheckTask.activity.getString(R.string.wifi_payment_environment_safe_check));
    }
}
