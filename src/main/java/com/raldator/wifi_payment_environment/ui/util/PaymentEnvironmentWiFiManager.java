package wifi_utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

/**
 * Each constructor call overwrites the shared static WifiManager with one from the application
 * context.
 */
public class WifiInitializer {
    public static WifiManager wifiManager;


    public WifiInitializer(Context context) {
        // 初始化 WifiManager 和 ConnectivityManager
        Context appContext = context.getApplicationContext();
        // The application context is used because taking the Wi-Fi service from an activity
        // context can leak that activity.
        wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }


}
