/*
 * Fetches the system WifiManager from the application context into a static field when an instance
 * is constructed; no method shown here reads it.
 */
package com.raldator.wifi_payment_environment.ui.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

public class PaymentEnvironmentWiFiManager {
    /**
     * No code here assigns it, so it stays null unless it is set elsewhere.
     */
    public static PaymentEnvironmentWiFiManager instance;
    public static WifiManager wifiManager;


    public PaymentEnvironmentWiFiManager(Context context) {
        // 初始化 WifiManager 和 ConnectivityManager
        Context appContext = context.getApplicationContext();
        wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }


}
