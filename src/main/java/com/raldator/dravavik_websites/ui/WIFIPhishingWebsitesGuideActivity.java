package com.raldator.dravavik_websites.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import permission.PermissionRequester;

public class WIFIPhishingWebsitesGuideActivity extends BFYBaseActivity {
    public WIFIPhishingWebsitesGuideView guideView;
    public static PermissionRequester permissionRequester;

    /**
     * The requester goes into a static field rather than the Intent because an interface object
     * cannot be put in extras; a later call replaces it for every instance.
     */
    public static void startActivity(Context context, String securityKey, PermissionRequester requester) {
        permissionRequester = requester;
        Intent intent = new Intent(context, WIFIPhishingWebsitesGuideActivity.class);
        intent.putExtra("security", securityKey);
        context.startActivity(intent);
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_dravavik_websites_guide;
    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setBarForWhite();
        setSwipeBackEnable(false);
        guideView = findViewById(R.id.wifi_pig);
        // The key passed to startActivity comes back here and is checked by the guide view
        // together with the requester.
        String securityKey = getIntent().getStringExtra("security");
        guideView.bindSecurity(securityKey, permissionRequester);
        // The close button is hidden in the layout, so only this full-screen guide shows it.
        if (guideView.closeIV != null){
            guideView.closeIV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initAnylayerShow() {

    }
}
