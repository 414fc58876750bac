package dravavik;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

public class PhishingWifiInitializer {
    /**
     * Static field, so each constructor call replaces the WifiManager shared by all callers.
     */
    public static WifiManager wifiManager;


    public PhishingWifiInitializer(Context context) {
        // 初始化 WifiManager 和 ConnectivityManager
        Context appContext = context.getApplicationContext();
        // The application context avoids holding an activity through the system service.
        wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }


}
