/*
 * Security check screen: startCheck resets the shared flags, starts a ticking status text and a
 * spinner, reads the current connection and a per-SSID deduplicated scan list, then posts a chain
 * of delayed tasks. ScanCheckTask, SecurityMatchTask, ResultDelayTask, ConnectionStateTask,
 * PostResultTask and ResultUpdateTask write the public flags through the static setters, then fill
 * the result views. The public view and flag fields are that shared state, read by the tasks
 * through their activity reference. Retry runs startCheck again, and onDestroy cancels the timer.
 */
package com.raldator.wifi_payment_environment.ui;

import android.content.Context;
import android.net.Proxy;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldator.wifi_payment_environment.ui.util.PaymentEnvironmentWiFiManager;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import wifi_utils.LayoutHeightUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 安全环境检测页面
public class WIFIPaymentEnvironmentActivity extends BFYBaseActivity {

    public PaymentEnvironmentWiFiManager paymentWiFiManager;
    public final static int DEFAULT_STATE = 0;
    public ImageView backIcon, checkingIcon, resultIcon;
    public TextView checkAgainText, checkStateView, titleView, resultText, wifiNameView, backText;
    public LinearLayout checkLayout, resultLayout;
    /**
     * Drives the animated status text. It is replaced on each startCheck and cancelled by
     * ResultUpdateTask and onDestroy.
     */
    public CountDownTimer countDownTimer;
    /**
     * Never reset between runs and used only modulo 3 to choose the number of dots.
     */
    public int tickCount = 0;
    /**
     * secureNetwork is set by SecurityMatchTask and noProxy by the proxy checks; scanStarted and
     * connectionChecked select the status text. startCheck resets all four to false.
     */
    public boolean secureNetwork = false;
    public boolean noProxy = true;
    public boolean scanStarted = false;
    public boolean connectionChecked = false;

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_wifi_payment_environment;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        LayoutHeightUtils.applyTopInset(this, findViewById(R.id.iv_screen));
        setSwipeBackEnable(false);
        resultText = findViewById(R.id.tv_result);
        resultIcon = findViewById(R.id.iv_result);
        checkLayout = findViewById(R.id.llt_check);
        wifiNameView = findViewById(R.id.tv_wifi_name);
        checkStateView = findViewById(R.id.tv_check_state);
        resultLayout = findViewById(R.id.llt_result);
        backIcon = findViewById(R.id.iv_back);
        backText = findViewById(R.id.tv_back);
        titleView = findViewById(R.id.tv_title);
        checkingIcon = findViewById(R.id.iv_checking);
        checkAgainText = findViewById(R.id.tv_check_again);
        Context context = getApplicationContext();
        // 单例初始化WIFI管理类
        if (PaymentEnvironmentWiFiManager.instance == null) {
            // Double-checked lazy creation of the shared manager, built with the application
            // context rather than this activity.
            synchronized (PaymentEnvironmentWiFiManager.class) {
                if (PaymentEnvironmentWiFiManager.instance == null) {
                    PaymentEnvironmentWiFiManager.instance = new PaymentEnvironmentWiFiManager(context);
                }
            }
        }
        paymentWiFiManager = PaymentEnvironmentWiFiManager.instance;
        // 开始检测
        startCheck();
        // 点击事件
        backIcon.setOnClickListener(this::onBackClicked);
        backText.setOnClickListener(this::onBackTextClicked);
        checkAgainText.setOnClickListener(this::onRetryClicked);
    }
    @Override
    public void initAnylayerShow() {
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops onTick from updating this activity's views after it is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
    }
    private void onBackTextClicked(View view) {
        finish();
    }

    private void onRetryClicked(View view) {
        startCheck();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Can run again while an earlier chain is still pending; the old timer is cancelled, but tasks
     * that were already posted still run.
     */
    public final void startCheck() {
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = null;
        // 20 s at 400 ms per tick gives about 50 ticks. The result normally arrives after 2+2+2 =
        // 6 s, when ResultUpdateTask cancels the timer. onFinish does nothing, so after 20 s the
        // text simply stops changing.
        countDownTimer = new CountDownTimer(20 * 1000, 400) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Pre-increment then modulo 3 cycles through 1, 2, 0, and adding 1 maps that to 2,
                // 3 and 1 dots. For example, tickCount 4 gives 4%3=1, which is case 2 and two
                // dots.
                int lastCount = (++tickCount) % 3;
                if (checkStateView != null) {
                    String baseStr;
                    // Tip 1 shows before ScanCheckTask runs, tip 2 once the scan has started, and
                    // tip 3 once ConnectionStateTask has run.
                    if (scanStarted && connectionChecked) {
                        baseStr = getString(R.string.wifi_payment_environment_check_tips_3);
                    } else if (scanStarted) {
                        baseStr = getString(R.string.wifi_payment_environment_check_tips_2);
                    } else {
                        baseStr = getString(R.string.wifi_payment_environment_check_tips_1);
                    }
                    switch (lastCount + 1) {
                        case 1:
                            baseStr += ".";
                            break;
                        case 2:
                            baseStr += "..";
                            break;
                        // default sits before case 3 and falls through to it, so any other value
                        // also gives three dots.
                        default:
                        case 3:
                            baseStr += "...";
                            break;
                    }
                    checkStateView.setText(baseStr);
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
        // 初始化
        secureNetwork = false;
        // noProxy starts false here, so until a proxy check runs the state reads as proxy present.
        // All flags are reset before any task is posted.
        noProxy = false;
        scanStarted = false;
        connectionChecked = false;
        checkLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        backIcon.setVisibility(View.VISIBLE);
        backText.setVisibility(View.GONE);
        titleView.setText(getString(R.string.wifi_payment_environment_checking));
        // 修改加载状态
        setCheckingAnimation(true);
        // 获取当前连接WIFI信息
        WifiInfo wifiInfo = PaymentEnvironmentWiFiManager.wifiManager != null ? PaymentEnvironmentWiFiManager.wifiManager.getConnectionInfo() : null;
        // 获取扫描结果，同名WIFI只保留信号最强的一个
        List<ScanResult> scanResults = PaymentEnvironmentWiFiManager.wifiManager != null ? PaymentEnvironmentWiFiManager.wifiManager.getScanResults() : new ArrayList<>();
        // Keeps one entry per raw SSID and replaces it only when the new signal level is strictly
        // higher on a 0–99 scale. Ties keep the entry seen first, and entries with an empty SSID
        // are dropped.
        HashMap<String, ScanResult> distinctMap = new HashMap<>();
        for (ScanResult result : scanResults) {
            String ssid = result.SSID;
            if (TextUtils.isEmpty(ssid)) {
                continue;
            }
            ScanResult existing = distinctMap.get(ssid);
            if (existing == null) {
                distinctMap.put(ssid, result);
                continue;
            }
            // For example, an entry at -80 dBm is replaced by one at -50 dBm, because the stronger
            // RSSI maps to a higher level.
            if (WifiManager.calculateSignalLevel(existing.level, 100)
                    < WifiManager.calculateSignalLevel(result.level, 100)) {
                distinctMap.put(ssid, result);
            }
        }
        // The list follows HashMap iteration order, not scan order.
        List<ScanResult> distinctScanResults = new ArrayList<>();
        for (Map.Entry<String, ScanResult> entry : distinctMap.entrySet()) {
            distinctScanResults.add(entry.getValue());
        }
        // 设置WIFI名称,未知名称则设置默认值
        if (wifiInfo == null || wifiInfo.getSSID().replace("\"", "").contains("<unknown ssid>")) {
            // Used when there is no connection info or the system returns its <unknown ssid>
            // placeholder.
            wifiNameView.setText(getString(R.string.wifi_payment_environment_unknow));
        } else {
            wifiNameView.setText(wifiInfo.getSSID().replace("\"", ""));
        }
        // Starts the chain: ScanCheckTask runs after 2 s, ResultDelayTask 2 s later and
        // PostResultTask 2 s after that, so the result appears about 6 s after startCheck.
        new Handler().postDelayed(new ScanCheckTask(this, distinctScanResults, wifiInfo), 2000);
    }

    // 开启或关闭检测动画
    public final void setCheckingAnimation(boolean isStart) {
        Animation rotateAnimation = AnimationUtils.loadAnimation(WIFIPaymentEnvironmentActivity.this, R.anim.checking_rotate);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        if (isStart) {
            if (checkingIcon != null)
                checkingIcon.startAnimation(rotateAnimation);
        } else {
            if (checkingIcon != null)
                checkingIcon.clearAnimation();
        }
    }

    /**
     * On API 14 and later this reads the JVM http.proxyHost and http.proxyPort properties, and
     * before that the android.net.Proxy getters. A proxy counts only with a non-empty host and a
     * port other than -1; a missing port property becomes -1.
     */
    public static boolean hasProxy(WIFIPaymentEnvironmentActivity activity, Context context) {
        String host;
        int port;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            host = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            port = Integer.parseInt(portStr != null ? portStr : "-1");
        } else {
            host = Proxy.getHost(context);
            port = Proxy.getPort(context);
        }
        return !TextUtils.isEmpty(host) && port != -1;
    }

    /**
     * The static setters return the value they store and are how the task classes write this
     * activity's flags.
     */
    public static boolean setScanStarted(WIFIPaymentEnvironmentActivity activity, boolean scanStarted) {
        activity.scanStarted = scanStarted;
        return scanStarted;
    }

    public static boolean setSecureNetwork(WIFIPaymentEnvironmentActivity activity, boolean secureNetwork) {
        activity.secureNetwork = secureNetwork;
        return secureNetwork;
    }

    public static boolean setConnectionChecked(WIFIPaymentEnvironmentActivity activity, boolean connectionChecked) {
        activity.connectionChecked = connectionChecked;
        return connectionChecked;
    }

    public static boolean setNoProxy(WIFIPaymentEnvironmentActivity activity, boolean noProxy) {
        activity.noProxy = noProxy;
        return noProxy;
    }
}
