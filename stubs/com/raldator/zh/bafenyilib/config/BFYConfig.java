/*
 * Stand-in for the maker's base SDK (bafenyilib): its remote configuration. No server is asked;
 * the values are kept on this device in SharedPreferences, and the default stands when none is
 * kept.
 */
package com.raldator.zh.bafenyilib.config;

import com.blankj.utilcode.util.Utils;

public class BFYConfig {

    public static String getOtherParamsForKey(String key, String defaultValue) {
        return Utils.getApp().getSharedPreferences("bfy_config", 0).getString(key, defaultValue);
    }
}
