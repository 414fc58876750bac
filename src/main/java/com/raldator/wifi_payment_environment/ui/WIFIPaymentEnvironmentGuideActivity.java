/*
 * Screen that hosts the guide view. startActivity stores the permission requester in a static
 * field and puts the given string in the "security" extra, and initBaseView passes both to the
 * view's bind. The static field carries the requester, which an Intent extra cannot hold.
 */
package com.raldator.wifi_payment_environment.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import permission.PermissionRequester;

// 引导页面
public class WIFIPaymentEnvironmentGuideActivity extends BFYBaseActivity {

    public WIFIPaymentEnvironmentGuideView guideView;

    public static void startActivity(Context context, String wificaoneld, PermissionRequester requester) {
        permissionRequester = requester;
        Intent intent = new Intent(context, WIFIPaymentEnvironmentGuideActivity.class);
        intent.putExtra("security", wificaoneld);

        context.startActivity(intent);
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_wifi_payment_environment_guide;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setBarForWhite();
        setSwipeBackEnable(false);
        guideView = findViewById(R.id.wifi_pig);
        guideView.bind(getIntent().getStringExtra("security"), permissionRequester);
        if (guideView.closeIcon != null) guideView.closeIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void initAnylayerShow() {
    }


    /**
     * Shared by all instances and overwritten on every startActivity call.
     */
    public static PermissionRequester permissionRequester;
}
