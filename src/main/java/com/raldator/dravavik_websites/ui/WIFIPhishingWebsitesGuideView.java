/*
 * Provides the guide panel. Its close icon finishes the host activity, and its detail text leads,
 * through a one-time location permission request, to the WiFi check screen. bindSecurity stores
 * the permission requester in a static field and shows an error panel when SecurityVerify rejects
 * the passed key. openWifiPage starts the check only while WiFi is enabled; otherwise it shows a
 * toast. Because the context is cast to Activity and BFYBaseActivity, the view must be hosted in
 * such an activity.
 */
package com.raldator.dravavik_websites.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;

import dravavik.PhishingLayoutHeightUtils;
import permission.PermissionRequester;

public class WIFIPhishingWebsitesGuideView extends ConstraintLayout {
    public ConstraintLayout cslError;
    public ImageView closeIV;
    public ImageView screenIV;

    public TextView toSeeDetailText;
    public Context context;
    /**
     * Static, so every instance shares it and the latest bindSecurity call wins.
     */
    public static PermissionRequester permissionRequester;

    public WIFIPhishingWebsitesGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_dravavik_websites_guide, this);
        closeIV = findViewById(R.id.iv_close);
        screenIV = findViewById(R.id.iv_screen);
        toSeeDetailText = findViewById(R.id.tv_to_see_detail);
        cslError = findViewById(R.id.csl_error);
        closeIV.setOnClickListener(v -> {
            ((Activity) context).finish();
        });
        PhishingLayoutHeightUtils.applyTopInset((Activity) context, screenIV);
        toSeeDetailText.setOnClickListener(v -> requestLocationAndOpen(context, v));
    }

    /**
     * Only the fine location entry is checked before deciding whether to ask.
     */
    public static final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public final void requestLocationAndOpen(Context context, View view) {
        if (PhishingLayoutHeightUtils.isFastClick(500)) return;
        if (ContextCompat.checkSelfPermission(context, locationPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
            String locationKey = "dravavik_websites_location";
            // The flag defaults to false, so only the first tap without permission asks; later
            // taps without permission go straight to openWifiPage.
            boolean firstLocation = PreferenceUtil.getBoolean(locationKey + "_first", false);
            if (!firstLocation) {
                PreferenceUtil.put(locationKey + "_first", true);
                // With no requester bound, the first tap without permission only sets the flag and
                // opens nothing.
                if (permissionRequester != null) {
                    // locationKey also identifies this request to the requester, and the lambda
                    // passed here is the route by which the page gets opened after asking.
                    permissionRequester.requestPermissions((BFYBaseActivity) context, locationKey, "定位:获取WIFI详细信息！", locationPermissions, () -> {
                        openWifiPage();
                    });
                }
            } else {
                openWifiPage();
            }
        } else {
            openWifiPage();
        }
    }

    /**
     * Receives the security key taken from the starting Intent, not the app's own package name.
     */
    public void bindSecurity(String packageName, PermissionRequester requester) {
        permissionRequester = requester;
        boolean securityVerify = SecurityVerify.securityPackageName(context.getPackageName(), packageName);

        // The error panel is visible exactly when verification fails.
        cslError.setVisibility(securityVerify ? GONE : VISIBLE);
    }

    public final void openWifiPage() {
        // Reads the WiFi service through the application context rather than the host activity.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            // Starting from the hosting activity's context means no new-task flag is needed.
            context.startActivity(new Intent(context, WIFIPhishingWebsitesActivity.class));
        } else {
            ToastUtils.showShort("请连接WIFI！");
        }
    }
}
