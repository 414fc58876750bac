/*
 * Guide panel that inflates its own layout and shows or hides an error block based on a package
 * check in bind. Tapping the detail text opens the check screen. Taps are debounced through a
 * shared timestamp, location permission is requested at most once (tracked by a stored
 * preference), and the check screen opens only when WiFi is enabled.
 */
package com.raldator.wifi_payment_environment.ui;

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

import wifi_utils.LayoutHeightUtils;
import permission.PermissionRequester;

public class WIFIPaymentEnvironmentGuideView extends ConstraintLayout {
    public final static String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public ImageView closeIcon, screenIcon;
    public TextView detailText;
    public ConstraintLayout errorLayout;
    public Context context;
    /**
     * Static, so it is shared by every instance and replaced on each bind call.
     */
    public static PermissionRequester permissionRequester;
    public WIFIPaymentEnvironmentGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_wifi_payment_environment_guide, this, true);
        closeIcon = findViewById(R.id.iv_close);
        screenIcon = findViewById(R.id.iv_screen);
        detailText = findViewById(R.id.tv_to_see_detail);
        errorLayout = findViewById(R.id.csl_error);
        // 点击事件
        closeIcon.setOnClickListener(v -> ((Activity) context).finish());
        // The view must be inflated in an Activity context, because the close listener, this inset
        // call and the permission request all cast to it.
        LayoutHeightUtils.applyTopInset((Activity)context, screenIcon);
        detailText.setOnClickListener(view -> onDetailClicked(context, view));

    }
    public final void onDetailClicked(Context context, View view) {
        // 防止快速重复点击
        boolean fastClick;
        // A tap within 500 ms of the last accepted tap is ignored, and ignored taps do not move
        // the timestamp. For example, with taps at 0, 300 and 600 ms, the 300 ms tap is dropped
        // and the 600 ms tap is accepted because 600-0 ≥ 500. The lock guards the shared field.
        synchronized (LayoutHeightUtils.class) {
            long currentTimeMillis = System.currentTimeMillis();
            if (Math.abs(currentTimeMillis - LayoutHeightUtils.lastClickTime) < 500L) {
                fastClick = true;
            } else {
                LayoutHeightUtils.lastClickTime = currentTimeMillis;
                fastClick = false;
            }
        }
        if (fastClick) return;
        // 权限检测
        if (ContextCompat.checkSelfPermission(context, LOCATION_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            // Only the fine location permission is checked.
            openWifiCheck();
        } else {
            // 首次点击时请求定位权限，否则直接进入检测
            if (!PreferenceUtil.getBoolean("wifi_payment_environment_location_first", false)) {
                // The flag is stored before the request, so later taps without the permission skip
                // the request and open the check anyway. If the requester is null, this first tap
                // opens nothing.
                PreferenceUtil.put("wifi_payment_environment_location_first", true);
                if (permissionRequester != null)
                    permissionRequester.requestPermissions((BFYBaseActivity) context, "wifi_payment_environment_location", "定位:获取WIFI详细信息！", LOCATION_PERMISSIONS, this::openWifiCheck);
            } else {
                openWifiCheck();
            }
        }
    }
    public void bind(String wificaoneld, PermissionRequester requester) {
        permissionRequester = requester;
        // The result toggles errorLayout: hidden when the check passes, shown otherwise.
        boolean secure = SecurityVerify.securityPackageName(context.getPackageName(), wificaoneld);
        errorLayout.setVisibility(secure ? View.GONE : View.VISIBLE);
    }
    public final void openWifiCheck() {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The check screen opens only with WiFi enabled; otherwise a toast asks the user to
        // connect.
        if (wm.isWifiEnabled()) {
            context.startActivity(new Intent(context, WIFIPaymentEnvironmentActivity.class));
        } else {
            ToastUtils.showShort("请连接WIFI！");
        }
    }
}
