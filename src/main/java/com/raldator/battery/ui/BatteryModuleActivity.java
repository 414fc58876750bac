/*
 * Shows the current battery state: a level ring and percentage, an estimated screen-on time and
 * estimated times for seven activities, tinted by charge level. The screen sets the static
 * BatteryModuleUtils.batteryCallback and then registers a BatteryModuleUtils.BatteryReceiver for
 * ACTION_BATTERY_CHANGED. The receiver updates its own charging bookkeeping and then forwards each
 * battery intent to that callback, where all values are recomputed from the intent's level, scale
 * and status. Power figures come from PowerProfileHelper. onDestroy undoes both the registration
 * and the callback assignment.
 */
package com.raldator.battery.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.raldator.battery.ui.util.BatteryModuleUtils;
import com.raldator.battery.ui.view.CircularProgressView;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.power.PowerProfileHelper;

/**
 * 电池
 */
public class BatteryModuleActivity extends BFYBaseActivity {
    public TextView percentText;
    public TextView unitText;
    public TextView canUseTimeText;
    public TextView phoneText;
    public TextView fourGText;
    public TextView wifiText;
    public TextView photoText;
    public TextView musicText;
    public TextView movieText;
    public TextView gameText;
    public CircularProgressView progressView;
    public ImageView backgroundImage;
    public ImageView lightingImage;
    public static final int DEFAULT_STATE = 0;
    /**
     * Kept as a field so onDestroy can unregister the same receiver object that initBaseView
     * registered.
     */
    public BatteryModuleUtils.BatteryReceiver batteryReceiver;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_battery_module;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(@Nullable Bundle savedInstanceState) {
        // Resizes the iv_screen view to the notch height, or to 10dp when there is no notch,
        // before the other views are bound.
        BatteryModuleUtils.setupScreen(this, findViewById(R.id.iv_screen));
        setBarForBlack();
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
        lightingImage = findViewById(R.id.iv_lighting);
        progressView = findViewById(R.id.progress);
        percentText = findViewById(R.id.tv_percent);
        canUseTimeText = findViewById(R.id.tv_can_use_time);
        backgroundImage = findViewById(R.id.iv_bg);
        phoneText = findViewById(R.id.tvPhone);
        unitText = findViewById(R.id.tv_unit);
        fourGText = findViewById(R.id.tvFourG);
        wifiText = findViewById(R.id.tvWifi);
        photoText = findViewById(R.id.tvPhoto);
        musicText = findViewById(R.id.tvMusic);
        movieText = findViewById(R.id.tvMovie);
        gameText = findViewById(R.id.tvGame);
        // The listener has to be in place before registerReceiver runs, because
        // ACTION_BATTERY_CHANGED is a sticky broadcast and the first update can arrive right after
        // registration.
        BatteryModuleUtils.batteryCallback = new BatteryModuleUtils.BatteryUpdateListener() {
            @Override
            public void updateUi(Context context, Intent intent) {
                String action = intent.getAction();
                // Any intent other than a battery change is ignored, so the views are only updated
                // from battery data.
                if (action == null || canUseTimeText == null || !action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                    return;
                }
                BatteryModuleActivity activity = BatteryModuleActivity.this;
                // 电量比例 0~1
                float ratio = (float) intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                // Remaining capacity is the full capacity scaled by the level ratio; for example,
                // 4000 at a ratio of 0.5 gives 2000.
                double remainingCapacity = PowerProfileHelper.getBatteryCapacity(activity) * ratio;
                double screenOnPower = PowerProfileHelper.getAveragePower(activity, "screen.on");
                double screenFullPower = PowerProfileHelper.getAveragePower(activity, "screen.full");
                // The brightness is capped at 255 in the estimate below. With screen.on 100 and
                // screen.full 300, a brightness of 255 gives a drain of 100 + 100 = 200, so 2000
                // lasts 10 hours; a brightness of 0 gives 100, or 20 hours.
                int brightness;
                try {
                    brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    // If the setting is missing, -1 is used instead and the estimate is still
                    // computed.
                    brightness = -1;
                }
                // 按当前屏幕亮度估算的可使用小时数
                double hours = remainingCapacity / (screenOnPower + screenFullPower / 3.0 * (Math.min(brightness, 255) / 255.0F));
                // This keeps only the minutes past the whole hour; 2.5 hours gives 150 % 60 = 30,
                // which is shown together with the hour count 2.
                double minutes = hours * 60.0 % 60.0;
                // Under one hour only the minute format string is used, so no "0 hours" appears.
                if (hours < 1.0) {
                    canUseTimeText.setText(String.format(getString(R.string.use_time_minute_two), String.valueOf((int) minutes)));// 可使用时长
                } else {
                    canUseTimeText.setText(String.format(getString(R.string.use_time_hour_minute_two), String.valueOf((int) hours), String.valueOf((int) minutes)));// 可使用时长
                }
                // Same level/scale ratio as above, scaled to 0–100; level 45 of scale 100 gives
                // 45.0.
                float percent = 100.0F * intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                // The bands are inclusive at their upper bounds: 30.0 is red and 70.0 is yellow,
                // while 70.5 (level 141 of scale 200) falls through to the purple branch.
                if (percent >= 0.0F && percent <= 30.0F) {
                    // setProgColor receives the colour resource id itself, whereas the two text
                    // views get the resolved colour from ContextCompat.getColor.
                    progressView.setProgColor(R.color.color_fc5a6d_100);
                    unitText.setTextColor(ContextCompat.getColor(activity, R.color.color_fc5a6d_100));
                    percentText.setTextColor(ContextCompat.getColor(activity, R.color.color_fc5a6d_100));
                    backgroundImage.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.bg_battery_module_guide_cricle_red));
                } else if (percent > 30.0F && percent <= 70.0F) {
                    progressView.setProgColor(R.color.color_fec507_100);
                    unitText.setTextColor(ContextCompat.getColor(activity, R.color.color_fec507_100));
                    percentText.setTextColor(ContextCompat.getColor(activity, R.color.color_fec507_100));
                    backgroundImage.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.bg_battery_module_guide_cricle_yellow));
                } else {
                    progressView.setProgColor(R.color.color_8f3ddc_100);
                    unitText.setTextColor(ContextCompat.getColor(activity, R.color.color_8f3ddc_100));
                    percentText.setTextColor(ContextCompat.getColor(activity, R.color.color_8f3ddc_100));
                    backgroundImage.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.bg_battery_module_guide_cricle));
                }
                // 充电中或已充满时显示闪电图标
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // A status not listed here, including the -1 used when the extra is missing,
                // matches no case and leaves the lightning icon as it was.
                switch (status) {
                    case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        lightingImage.setVisibility(View.INVISIBLE);
                        break;
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                    case BatteryManager.BATTERY_STATUS_FULL:
                        lightingImage.setVisibility(View.VISIBLE);
                        break;
                }
                // The ring and the label both get the rounded value, so 45.6 shows as 46.
                progressView.setProgress(Math.round(percent));
                percentText.setText(String.format("%s", Math.round(percent)));
                double screenOn = PowerProfileHelper.getAveragePower(activity, "screen.on");// 屏幕开启耗电系数
                double screenFull = PowerProfileHelper.getAveragePower(activity, "screen.full");// 屏幕满功率时耗电系数
                double batteryCapacity = PowerProfileHelper.getBatteryCapacity(activity);// 电池容量
                double wifiActive = PowerProfileHelper.getAveragePower(activity, "wifi.active");
                // Hours of Wi-Fi use come from the remaining capacity divided by screen-on,
                // Wi-Fi-active and half of screen-full power; with ratio 0.5, capacity 4000, 100,
                // 50 and 300, that is 2000 / 300 ≈ 6.67 h.
                double wifi = ratio * batteryCapacity / (screenOn + wifiActive + screenFull / 2.0);
                Log.i("calculateLastTime", "screenOn: " + screenOn + "  screenFull: " + screenFull + "   batteryCapacity: " + batteryCapacity + "   wifiActive: " + wifiActive + "   wifi: " + wifi + "   percent: " + ratio);
                // Each of the other activities is a fixed fraction of the Wi-Fi estimate, so they
                // all rise and fall with it.
                double fourG = 0.97 * wifi;
                double phone = 0.885 * wifi;
                double photo = 0.739 * wifi;
                double music = 0.8 * wifi;
                double movie = 0.602 * wifi;
                double game = 0.519 * wifi;
                // Whole hours and the remaining minutes are formatted; for example, 6.67 h becomes
                // "6h 40m" because 400.2 % 60 truncates to 40.
                phoneText.setText(String.format("%sh %sm", (int) (phone), (int) (phone * 60 % 60)));
                fourGText.setText(String.format("%sh %sm", (int) (fourG), (int) (fourG * 60 % 60)));
                wifiText.setText(String.format("%sh %sm", (int) (wifi), (int) (wifi * 60 % 60)));
                photoText.setText(String.format("%sh %sm", (int) (photo), (int) (photo * 60 % 60)));
                musicText.setText(String.format("%sh %sm", (int) (music), (int) (music * 60 % 60)));
                movieText.setText(String.format("%sh %sm", (int) (movie), (int) (movie * 60 % 60)));
                gameText.setText(String.format("%sh %sm", (int) (game), (int) (game * 60 % 60)));
            }
        };
        // The receiver is unregistered and batteryCallback cleared in onDestroy, so neither keeps
        // a reference to this activity.
        batteryReceiver = new BatteryModuleUtils.BatteryReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, filter);
    }

    @Override
    public void initAnylayerShow() {

    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers the case where batteryReceiver was never assigned because initBaseView
        // did not get as far as creating it.
        if (batteryReceiver != null)
            unregisterReceiver(batteryReceiver);
        BatteryModuleUtils.batteryCallback = null;
    }
}
