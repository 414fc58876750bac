/*
 * Finds scan entries whose SSID equals the connected network's SSID and sets the activity's
 * secureNetwork flag from that entry's capabilities string. Double quotes are stripped from both
 * names because getSSID wraps UTF-8 names in quotes. The loop does not break, so if several
 * entries match, the last one decides.
 */
package com.raldator.wifi_payment_environment.ui;

import android.net.wifi.ScanResult;
import android.util.Log;

public class SecurityMatchTask implements Runnable {
    public final ScanCheckTask scanCheckTask;

    public SecurityMatchTask(ScanCheckTask scanCheckTask) {
        this.scanCheckTask = scanCheckTask;
    }

    @Override
    public void run() {
        // A null or empty list leaves secureNetwork at the false value set by startCheck, which
        // later counts as an open network.
        if (scanCheckTask.scanResults != null && scanCheckTask.scanResults.size() != 0) {
            //遍历搜索到WIFI名称，与当前WIFI名称进行比较
            for (int i = 0; i < scanCheckTask.scanResults.size(); ++i) {
                Log.e("tester", "run:1 " + scanCheckTask.scanResults.get(i).SSID.replace("\"", ""));
                Log.e("tester", "run:2 " + scanCheckTask.wifiInfo.getSSID().replace("\"", ""));
                if (scanCheckTask.scanResults.get(i).SSID.replace("\"", "").equals(scanCheckTask.wifiInfo.getSSID().replace("\"", ""))) {
                    //当前WIFI信息
                    ScanResult result = scanCheckTask.scanResults.get(i);
                    //当前WIFI加密类型
                    String capabilities = result.capabilities;
                    // Any capabilities string containing WPA counts as WPA or WPA/WPA2; otherwise
                    // it is WEP or None. For example, "[WPA2-PSK-CCMP][ESS]" gives WPA/WPA2 and
                    // "[ESS]" gives None, the only type treated as insecure.
                    String type = "WPA";
                    if (capabilities.contains("WPA")) {
                        if (capabilities.contains("WPA2")) {
                            type = "WPA/WPA2";
                        }
                    } else {
                        type = capabilities.contains("WEP") ? "WEP" : "None";
                    }
                    //安全类型
                    if (type.equals("None")) {
                        WIFIPaymentEnvironmentActivity.setSecureNetwork(scanCheckTask.activity, false);
                    } else {
                        WIFIPaymentEnvironmentActivity.setSecureNetwork(scanCheckTask.activity, true);
                    }
                    Log.e("tester", "run:3 " + scanCheckTask.activity.secureNetwork);
                }
            }
        }

    }
}
