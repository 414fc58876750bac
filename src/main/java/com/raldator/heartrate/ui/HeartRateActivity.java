/*
 * Hosts HeartRateView on a screen that stays on, passing it the security string sent as an intent
 * extra and the permission requester given to startActivity.
 */
package com.raldator.heartrate.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import permission.PermissionRequester;

public class HeartRateActivity extends BFYBaseActivity {

    public HeartRateView heartRateView;

    public static PermissionRequester permissionRequester;
    /**
     * The requester is stored in a static field because an Intent cannot carry it; the new
     * activity reads it in initBaseView, and the next call to this method replaces it.
     */
    public static void startActivity(Context context,String security,PermissionRequester requester) {
        permissionRequester = requester;
        Intent intent = new Intent(context, HeartRateActivity.class);
        intent.putExtra("security",security);
        context.startActivity(intent);
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_heart_rate;
    }

    @Override
    public void initBaseView(Bundle bundle) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        heartRateView = findViewById(R.id.educationOfficialDocView);
        // Binds the view before any tap can reach its start button, which needs the activity and
        // requester.
        heartRateView.bindActivity(this, getIntent().getStringExtra("security"),permissionRequester);
        setBarForWhite();
    }

    @Override
    public void initAnylayerShow() {

    }
}
