/*
 * Runs a WiFi safety check screen. It reads the current connection and the scan list, keeps one
 * scan result per network name, and shows the connected SSID. After a 2-second delay it hands that
 * list and the connection info to WifiPhishingChecker. While the check runs, a countdown rewrites
 * a status line every 400 ms, choosing its text from the suspicious and dangerous flags, which the
 * static setters write on a given instance. onDestroy clears the handler and the timer so neither
 * fires once the screen is gone.
 */
package com.raldator.dravavik_websites.ui;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.dravavik_websites.ui.util.WIFIPhishingWebsitesWiFiManager;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import dravavik.PhishingLayoutHeightUtils;
import dravavik.WifiPhishingChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WIFIPhishingWebsitesActivity extends BFYBaseActivity {

    public ImageView backIcon;
    public TextView backText;
    public static final int STATE_NONE = 0;
    public int count = 0;
    public LinearLayout checkLayout;
    public ConstraintLayout resultLayout;
    public TextView tv_wifi_name;
    public TextView titleText;
    public TextView tv_check_state;
    public boolean ready = true;
    /**
     * Read on every tick to choose the status text, so a change through setSuspicious shows on the
     * next tick.
     */
    public boolean suspicious = false;
    /**
     * Only has an effect together with suspicious; dangerous alone still shows the first tip.
     */
    public boolean dangerous = false;
    public WIFIPhishingWebsitesWiFiManager wifiUtil;
    public LinearLayout stateLayout1, stateLayout2, stateLayout3;
    public TextView resultText1, resultText2, resultText3,resultText;
    public ImageView resultIcon;
    /**
     * With no looper argument this handler binds to the thread that constructs the activity, so
     * the delayed checker runs there.
     */
    public Handler handler = new Handler();
    public CountDownTimer countDownTimer;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_dravavik_websites_information;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        PhishingLayoutHeightUtils.applyTopInset(this, findViewById(R.id.iv_screen));

        setSwipeBackEnable(false);
        stateLayout1 = findViewById(R.id.llt_state_1);
        stateLayout2 = findViewById(R.id.llt_state_2);
        stateLayout3 = findViewById(R.id.llt_state_3);
        resultText1 = findViewById(R.id.tv_result_1);
        resultText2 = findViewById(R.id.tv_result_2);
        resultText3 = findViewById(R.id.tv_result_3);
        checkLayout = findViewById(R.id.llt_check);
        backIcon = findViewById(R.id.iv_back);
        backText = findViewById(R.id.tv_back);
        tv_wifi_name = findViewById(R.id.tv_wifi_name);
        tv_check_state = findViewById(R.id.tv_check_state);
        resultLayout = findViewById(R.id.csl_result);
        resultIcon = findViewById(R.id.iv_result);
        resultText = findViewById(R.id.tv_result);
        titleText = findViewById(R.id.tv_title);
        // The application context is passed so the shared instance does not hold this activity.
        wifiUtil = WIFIPhishingWebsitesWiFiManager.getInstance(getApplicationContext());
        WifiInfo wifiInfo = wifiUtil.getWifiInfo();
        List<ScanResult> scanWifiList = wifiUtil.getScanWifiInfoList();
        // Keep only the strongest scan result for each SSID
        HashMap<String, ScanResult> wifiHashMap = new HashMap<>();
        for (ScanResult wifi : scanWifiList) {
            String key = wifi.SSID;
            // Results with a null or empty SSID are dropped and never reach the checker.
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            ScanResult wifiScanResult = wifiHashMap.get(key);
            if (wifiScanResult == null) {
                wifiHashMap.put(key, wifi);
            } else {
                // RSSI is mapped to a 0–99 scale before comparing, e.g. a -50 dBm result replaces
                // a stored -70 dBm one; on a tie the first result seen is kept.
                if (WifiManager.calculateSignalLevel(wifiScanResult.level, 100) < WifiManager.calculateSignalLevel(wifi.level, 100)) {
                    wifiHashMap.put(key, wifi);
                }
            }
        }
        // HashMap iteration order is unspecified, so this list does not follow the scan order.
        List<ScanResult> wifiList = new ArrayList<>();
        for (Map.Entry<String, ScanResult> entry : wifiHashMap.entrySet()) {
            wifiList.add(entry.getValue());
        }
        // getSSID returns the name wrapped in double quotes, so quotes are stripped before both
        // the unknown check and display, e.g. "HomeNet" shows as HomeNet.
        if (wifiInfo.getSSID().replace("\"", "").contains("<unknown ssid>")) {
            tv_wifi_name.setText(getString(R.string.dravavik_websites_unknow));
        } else {
            tv_wifi_name.setText(wifiInfo.getSSID().replace("\"", ""));
        }
        handler.postDelayed(new WifiPhishingChecker(this,wifiList,wifiInfo), 2000);
        // About 50 ticks fit into 20 seconds at 400 ms each; the timer runs for its full length
        // whatever the checker finds.
        countDownTimer = new CountDownTimer(20000, 400) {
            //在规定时间内每隔400毫秒会回调onTick方法进行数据改变操作
            @Override
            public void onTick(long millisUntilFinished) {
                count += 1;
                if (null != tv_check_state) {
                    // count is already incremented, so the dots cycle 2, 3, 1: the first tick
                    // gives 1%3+1 = 2 dots, the second 3, and the third 1.
                    long dotCount = count % 3 + 1;
                    StringBuilder dian = new StringBuilder();
                    if (dotCount == 1) {
                        dian.append(".");
                    } else if (dotCount == 2) {
                        dian.append("..");
                    } else {
                        dian.append("...");
                    }
                    String msg = "";
                    // Both flags take precedence, then suspicious alone, and the first tip covers
                    // every other case.
                    if (suspicious && dangerous) {
                        msg = getString(R.string.dravavik_websites_check_tips_3);
                    } else if (suspicious) {
                        msg = getString(R.string.dravavik_websites_check_tips_2);
                    } else {
                        msg = getString(R.string.dravavik_websites_check_tips_1);
                    }
                    tv_check_state.setText(msg + dian.toString());
                }
            }

            //正常结束时会回调的方法
            @Override
            public void onFinish() {


            }
        };
        countDownTimer.start();
        backIcon.setOnClickListener(v -> finish());
        backText.setOnClickListener(v -> finish());
    }

    /**
     * Returns true only when a proxy host is non-empty and the port is not -1; on API 14 and above
     * a missing http.proxyPort property parses as -1, so this returns false.
     */
    public static boolean isProxySet(WIFIPhishingWebsitesActivity wifiPhishingWebsitesActivity, Context context) {
        String proxyAddress;
        int proxyPort;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt(portStr != null ? portStr : "-1");
        } else {
            proxyAddress = android.net.Proxy.getHost(context);
            proxyPort = android.net.Proxy.getPort(context);
        }
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }

    /**
     * Each setter writes one flag and returns the same value, so a call can sit inside an
     * expression.
     */
    public static boolean setReady(WIFIPhishingWebsitesActivity activity, boolean ready) {
        activity.ready = ready;
        return ready;
    }

    public static boolean setDangerous(WIFIPhishingWebsitesActivity activity, boolean dangerous) {
        activity.dangerous = dangerous;
        return dangerous;
    }

    public static boolean setSuspicious(WIFIPhishingWebsitesActivity activity, boolean suspicious) {
        activity.suspicious = suspicious;
        return suspicious;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, so a checker still waiting out its 2-second
        // delay never runs after destroy.
        handler.removeCallbacksAndMessages(null);
        // Stops further ticks from writing into the views of a destroyed activity.
        countDownTimer.cancel();
    }

    @Override
    public void initAnylayerShow() {

    }

}
