/*
 * Start screen for the heart rate check: it asks for camera permission through the bound
 * PermissionRequester and, once permission is given, opens DetectHeartRateActivity. The
 * constructor builds the controls, and bindActivity supplies the activity, the requester and the
 * security check that the click handlers and the security label depend on.
 */
package com.raldator.heartrate.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldator.heartrate.base.HeartRateBaseConstraintLayout;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import permission.PermissionRequester;
import app.heartrate.ui.ViewHeightHelper;

public class HeartRateView extends HeartRateBaseConstraintLayout {

    public BFYBaseActivity activity;
    public PermissionRequester permissionRequester;
    public ImageView backButton;
    public TextView startButton;
    public Context context;

    public HeartRateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The security label is shown from the start, and bindActivity later hides it when the
        // package check passes.
        findViewById(R.id.tvSecurity).setVisibility(VISIBLE);
        // The context is cast to Activity, so this view can only be created inside an activity.
        ViewHeightHelper.bindViewHeight((Activity) context, findViewById(R.id.iv_screen));
        backButton = findViewById(R.id.iv_back);
        startButton = findViewById(R.id.tv_start);
        addScaleTouch(startButton);
        // The back button is only shown and wired when the view is hosted by HeartRateActivity.
        if (context instanceof HeartRateActivity) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick, from the base layout, ignores taps that come in quick succession.
                if (isFastClick()) return;
                // Asks for CAMERA with a rationale text under the key "heart_rate_camera"; the
                // detection screen opens from the callback that the requester runs.
                permissionRequester.requestPermissions(activity,"heart_rate_camera","相机权限:用于开启摄像头测量心率数据。如您拒绝授权，则无法继续使用该功能",new String[]{android.Manifest.permission.CAMERA},() -> {
                    startDetect();
                });
            }

            private void startDetect() {
                startDetectActivity();
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.view_heart_rate_hr;
    }

    /**
     * This must be called before the start button is tapped, because activity and
     * permissionRequester are used in its click handler.
     */
    public void bindActivity(BFYBaseActivity activity,String security,PermissionRequester permissionRequester) {
        this.activity = activity;
        this.permissionRequester = permissionRequester;
        // The label stays visible when SecurityVerify rejects the pair of package name and
        // security string, and is hidden otherwise.
        findViewById(R.id.tvSecurity).setVisibility(((!SecurityVerify.securityPackageName(activity.getPackageName(),security)) ? VISIBLE : GONE));
    }

    public final void startDetectActivity() {
        // Opens the detection screen through the view's own context.
        context.startActivity(new Intent(context, DetectHeartRateActivity.class));
    }

}
