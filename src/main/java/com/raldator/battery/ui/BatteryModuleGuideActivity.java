/*
 * Hosts a BatteryModuleGuideView on a full screen. The static startActivity puts the given string
 * into the "security" extra; initBaseView reads it back and passes it to the view, which decides
 * from it whether the error layout is shown. The view's close button is forced visible here, and
 * tapping it finishes this activity.
 */
package com.raldator.battery.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

public class BatteryModuleGuideActivity extends BFYBaseActivity {
    public BatteryModuleGuideView guideView;

    /**
     * This is the entry point that supplies the "security" extra, which initBaseView reads back.
     */
    public static void startActivity(Context context, String securityVal) {
        Intent intent = new Intent(context, BatteryModuleGuideActivity.class);
        intent.putExtra("security", securityVal);
        context.startActivity(intent);
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_battery_module_guide;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(@Nullable Bundle savedInstanceState) {
        setBarForWhite();
        guideView = findViewById(R.id.bmgv_battery);
        guideView.refreshErrorVisibility(getIntent().getStringExtra("security"));
        // The close button is made visible by this host activity.
        if (guideView.closeButton != null) guideView.closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void initAnylayerShow() {

    }
}
