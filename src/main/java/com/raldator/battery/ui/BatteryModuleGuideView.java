/*
 * A guide panel that inflates its own layout and wires two buttons. The close button finishes the
 * hosting activity, and the detail button opens BatteryModuleActivity through startDetailActivity,
 * which drops taps rejected by the shared BatteryModuleUtils.isFastClick. refreshErrorVisibility
 * shows the error layout unless SecurityVerify accepts the app's package name together with the
 * given value.
 */
package com.raldator.battery.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.battery.ui.util.BatteryModuleUtils;
import com.raldator.security.SecurityVerify;

public class BatteryModuleGuideView extends ConstraintLayout {

    public Context context;
    public ImageView closeButton;
    public ImageView detailButton;
    public ConstraintLayout errorLayout;

    public BatteryModuleGuideView(@NonNull Context context , @Nullable AttributeSet attrs) {
        super(context , attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_battery_module_guide, this);
        closeButton = findViewById(R.id.iv_close);
        detailButton = findViewById(R.id.iv_to_see_detail);
        errorLayout = findViewById(R.id.csl_error);
        // Requires the view to be inflated with an Activity context; any other context would fail
        // this cast when the button is tapped.
        closeButton.setOnClickListener((v) -> {
            ((Activity) context).finish();
        });
        detailButton.setOnClickListener((v) -> {
            startDetailActivity(context, v);
        });
    }

    /**
     * Taps that isFastClick rejects start nothing; the View argument is not used.
     */
    public static void startDetailActivity(Context context, View v) {
        if (BatteryModuleUtils.isFastClick()){
            return;
        }
        Intent intent = new Intent(context, BatteryModuleActivity.class);
        context.startActivity(intent);
    }

    public void refreshErrorVisibility(String securityVal) {
        // The error layout is hidden (GONE) when the check passes and shown otherwise.
        errorLayout.setVisibility(SecurityVerify.securityPackageName(context.getPackageName(), securityVal) ? View.GONE : View.VISIBLE);
    }
}
