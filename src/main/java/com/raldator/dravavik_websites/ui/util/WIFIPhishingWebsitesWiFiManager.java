/*
 * Gives lazy single-instance access to the system WifiManager for reading the current connection
 * and the latest scan results. getInstance builds the instance on its first call, and the
 * constructor stores the WifiManager in a static field that both query methods then read.
 */
package com.raldator.dravavik_websites.ui.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class WIFIPhishingWebsitesWiFiManager {
    public static WIFIPhishingWebsitesWiFiManager instance;
    /**
     * Static and shared by all instances, so each constructor call overwrites it.
     */
    public static WifiManager wifiManager;


    public WIFIPhishingWebsitesWiFiManager(Context context) {
        // 初始化 WifiManager 和 ConnectivityManager
        Context appContext = context.getApplicationContext();
        wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized WIFIPhishingWebsitesWiFiManager getInstance(Context context) {
        if (instance == null) instance = new WIFIPhishingWebsitesWiFiManager(context);
        return instance;
    }

    public WifiInfo getWifiInfo() {
        return wifiManager.getConnectionInfo();
    }

    public List<ScanResult> getScanWifiInfoList() {
        return wifiManager.getScanResults();
    }


}
