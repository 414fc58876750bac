/*
 * Static helpers and shared state for the battery screens. On each ACTION_BATTERY_CHANGED,
 * BatteryReceiver updates charging bookkeeping: while charging or full, it stores the start
 * percentage and time in preferences once and collects up to five current readings into
 * currentSamples; for any other status, it clears all three. It then forwards the intent to the
 * single static batteryCallback, if one is set. isFastClick debounces taps through the shared
 * lastClickTime, and setupScreen with adjustTopHeight sizes a top spacer view from notch
 * information.
 */
package com.raldator.battery.ui.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class BatteryModuleUtils {

    /**
     * Holds at most five readings, added only while charging or full, and is emptied as soon as a
     * broadcast reports any other status.
     */
    public static List<Integer> currentSamples = new ArrayList<>();

    /**
     * 读取电池平均电流，失败时返回空字符串
     */
    public static String readBatteryCurrent() {
        // Stays empty when the read fails, because both exceptions are caught and only logged.
        String result = "";
        try {
            // The sysfs file is read by running cat as a child process and collecting its standard
            // output.
            Process process = Runtime.getRuntime().exec("cat /sys/class/power_supply/battery/BatteryAverageCurrent");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            char[] buf = new char[4096];
            int readCount = 0;
            StringBuilder sb = new StringBuilder();
            // Reads in chunks until the stream ends; read returns -1 there, which stops the loop.
            while ((readCount = bufferedReader.read(buf)) > 0) {
                sb.append(buf, 0, readCount);
            }
            bufferedReader.close();
            // Waits for the process only after its output has been drained.
            process.waitFor();
            result = sb.toString();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context , Intent intent) {
            String batteryAction = intent.getAction();
            if (batteryAction == null)
                return;
            switch (batteryAction) {
                case Intent.ACTION_BATTERY_CHANGED:
                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS , -1);
                    int current = intent.getIntExtra(BatteryManager.EXTRA_LEVEL , 0);
                    int total = intent.getIntExtra(BatteryManager.EXTRA_SCALE , 0);
                    // Integer division truncates; level 115 of scale 200 gives 11500 / 200 = 57.
                    int percent = (current * 100) / total;
                    switch (status) {
                        case BatteryManager.BATTERY_STATUS_CHARGING:
                        case BatteryManager.BATTERY_STATUS_FULL:
                            // Only the first charging broadcast records the start percentage and
                            // time; later ones find the key set and leave it. The non-charging
                            // branch removes both keys, so the next charge starts a fresh record.
                            if (TextUtils.isEmpty(PreferenceUtil.getString("batteryPercent", ""))) {
                                PreferenceUtil.put("batteryPercent", String.valueOf(percent));
                                PreferenceUtil.put("chargingTime", System.currentTimeMillis());
                            }
                            // The file is read once, and quotes and surrounding white space are
                            // removed before it is tested and parsed.
                            String result = readBatteryCurrent().replace("\"", "").trim();
                            // Sampling stops once five readings are held; for example, "-1234" is
                            // stored as -1234.
                            if (!TextUtils.isEmpty(result) && currentSamples.size() < 5) {
                                // A leading minus sign is stripped and negated by hand before
                                // parsing; text that is no number adds no sample.
                                try {
                                    if (result.charAt(0) == '-') {
                                        result = result.substring(1);
                                        currentSamples.add(0 - Integer.valueOf(result));
                                    } else {
                                        currentSamples.add(Integer.valueOf(result));
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        case BatteryManager.BATTERY_STATUS_DISCHARGING:
                        case BatteryManager.BATTERY_STATUS_UNKNOWN:
                            // Leaving the charging state resets the stored start point and every
                            // collected sample.
                            PreferenceUtil.remove("batteryPercent");
                            PreferenceUtil.remove("chargingTime");
                            currentSamples.clear();
                            break;
                    }
                    break;
            }
            // The callback runs after the bookkeeping above, for every intent with a non-null
            // action.
            if (batteryCallback != null) {
                batteryCallback.updateUi(context , intent);
            }
        }
    }

    /**
     * Shared by every caller of isFastClick; it is read and written only inside that synchronized
     * method.
     */
    public static long lastClickTime;

    /**
     * 防止快速重复点击
     */
    public static synchronized boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // The absolute value means a clock that moved back by less than 500 ms also counts as a
        // fast click. The first call always passes because lastClickTime starts at 0.
        if (Math.abs(timeD) < 500) {
            return true;
        }
        // The timestamp only moves on accepted clicks, so each rejected tap is measured against
        // the last accepted one.
        lastClickTime = currentTime;
        return false;
    }

    public interface BatteryUpdateListener {
        void updateUi(Context context , Intent intent);
    }

    /**
     * A single slot: assigning a new listener replaces the previous one, and null stops the
     * forwarding.
     */
    public static BatteryUpdateListener batteryCallback = null;

    /**
     * Enables drawing into the notch first, then resizes the view once the notch information
     * arrives in the callback.
     */
    public static void setupScreen(Activity activity, View topHeightView) {
        NotchScreenManager.getInstance().setDisplayInNotch(activity);
        NotchScreenManager.getInstance().getNotchInfo(activity, (info) -> {
            adjustTopHeight(topHeightView, info);
        });
    }

    public static void adjustTopHeight(View view, INotchScreen.NotchScreenInfo result) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // With a notch, the height is the bottom edge of the first notch rectangle. Without one,
        // it is 10dp in pixels; for example, a density of 2.75 gives (int)(27.5 + 0.5) = 28.
        if (result.hasNotch && result.notchRects.size() > 0) {
            layoutParams.height = result.notchRects.get(0).bottom;

        } else {
            float scale = Resources.getSystem().getDisplayMetrics().density;
            layoutParams.height = (int) (10 * scale + 0.5f);
        }
        view.setLayoutParams(layoutParams);
    }
}
