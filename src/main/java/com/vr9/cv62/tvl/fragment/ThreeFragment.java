/*
 * Offers two health tiles with a press-scale effect. The first opens a screen from an external
 * module directly. The second opens a heart-rate screen that requests permissions through this
 * app's PermissionUtil. Every tap passes isFastClick before the switch chooses a screen by view
 * id. When the permission is refused, the heart-rate screen's callback is not called and a toast
 * asks the user to enable camera permission in system settings.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.color_blindness.QuasaBexActivity;
import com.raldator.heartrate.ui.HeartRateActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import common.app.main.base.util.CommonUtil;
import common.app.main.base.util.PermissionUtil;

@SuppressLint("NonConstantResourceId")
public class ThreeFragment extends BaseFragment {


    @BindView(R.id.iv_health_one)
    public ImageView iv_health_one;
    @BindView(R.id.iv_health_two)
    public ImageView iv_health_two;


    @Override
    public void finishCreateView(Bundle state) {
        addScaleTouch(iv_health_one);
        addScaleTouch(iv_health_two);
    }

    @OnClick({R.id.iv_health_one, R.id.iv_health_two})
    public void onViewClicked(View view) {
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_health_one:
                QuasaBexActivity.startActivity(requireActivity(), "YOUR_APP_ID");
                break;
            case R.id.iv_health_two:
                // Unlike the first tile, this screen is started with requireContext() instead of
                // requireActivity().
                HeartRateActivity.startActivity(requireContext(), "YOUR_APP_ID", new permission.PermissionRequester() {
                    @Override
                    public void requestPermissions(com.raldator.zh.bafenyilib.base.BFYBaseActivity activity, String permissionType, String reTips, String[] permissionGroupArray, permission.PermissionCallback callback) {
                        // This request uses its own fixed int, different from the one
                        // GeneralFragment passes to PermissionUtil.
                        PermissionUtil.requestPermission(activity, permissionType,
                                1085,
                                reTips,
                                permissionGroupArray, new PermissionUtil.PermissionResultListener() {
                                    @Override
                                    public void onResult(boolean isGrant) {
                                        if (isGrant) {
                                            // Only a grant lets the heart-rate screen continue
                                            // past its permission step.
                                            callback.onSuccess();
                                        } else {
                                            CommonUtil.showToast(requireContext(), "请到设置-应用-权限管理中开启相机权限");
                                        }
                                    }
                                });
                    }
                });
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_three;
    }
}
