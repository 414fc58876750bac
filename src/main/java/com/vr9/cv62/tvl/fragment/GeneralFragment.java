/*
 * Shows three image tiles and, on a tap, opens one of three guide screens from external modules.
 * Each tile gets a press-scale effect once the view is built, and every tap passes isFastClick
 * before the switch picks a screen by view id. The second and third tiles also give their guide
 * screen a permission requester. That screen asks for permissions through this app's
 * PermissionUtil and continues only through the callback it passed in.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.battery.ui.BatteryModuleGuideActivity;
import com.raldator.wifi_payment_environment.ui.WIFIPaymentEnvironmentGuideActivity;
import com.raldator.dravavik_websites.ui.WIFIPhishingWebsitesGuideActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import common.app.main.base.util.CommonUtil;
import common.app.main.base.util.PermissionUtil;

/**
 * The lint suppression covers the switch on R.id values, which lint flags because resource ids may
 * not be compile-time constants.
 */
@SuppressLint("NonConstantResourceId")
public class GeneralFragment extends BaseFragment {


    @BindView(R.id.iv_safe_one)
    public ImageView iv_safe_one;
    @BindView(R.id.iv_safe_two)
    public ImageView iv_safe_two;
    @BindView(R.id.iv_safe_three)
    public ImageView iv_safe_three;

    @Override
    public void finishCreateView(Bundle state) {

        addScaleTouch(iv_safe_one);
        addScaleTouch(iv_safe_two);
        addScaleTouch(iv_safe_three);
    }

    @OnClick({R.id.iv_safe_one, R.id.iv_safe_three, R.id.iv_safe_two})
    public void onViewClicked(View view) {
        // A tap that comes too soon after the previous one is dropped here, on top of the
        // debouncing listener the binding class installs.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_safe_one:
                BatteryModuleGuideActivity.startActivity(requireActivity(), "YOUR_APP_ID");
                break;
            case R.id.iv_safe_two:
                // The guide screen calls requestPermissions with its own activity and the
                // permission details it needs, and this bridge hands them to PermissionUtil.
                WIFIPaymentEnvironmentGuideActivity.startActivity(requireActivity(), "YOUR_APP_ID", new permission.PermissionRequester() {
                    @Override
                    public void requestPermissions(com.raldator.zh.bafenyilib.base.BFYBaseActivity activity, String permissionType, String reTips, String[] permissionGroupArray, permission.PermissionCallback callback) {
                        PermissionUtil.requestPermission(activity, permissionType,
                                130,
                                reTips,
                                permissionGroupArray, new PermissionUtil.PermissionResultListener() {
                                    @Override
                                    public void onResult(boolean isGrant) {
                                        // On a grant, callback.onSuccess lets the guide screen go
                                        // on. On a refusal the callback is never called, and the
                                        // user only gets a toast saying to enable location
                                        // permission in system settings.
                                        if (isGrant) {
                                            callback.onSuccess();
                                        } else {
                                            CommonUtil.showToast(requireContext(), "请到设置-应用-权限管理中开启定位权限");
                                        }
                                    }
                                });
                    }
                });
                break;
            case R.id.iv_safe_three:
                // Same pattern as the payment tile.
                WIFIPhishingWebsitesGuideActivity.startActivity(requireActivity(), "YOUR_APP_ID", new permission.PermissionRequester() {
                    @Override
                    public void requestPermissions(com.raldator.zh.bafenyilib.base.BFYBaseActivity activity, String permissionType, String reTips, String[] permissionGroupArray, permission.PermissionCallback callback) {
                        // It passes the same fixed int to PermissionUtil as the second tile does,
                        // so both tiles share that value for their requests.
                        PermissionUtil.requestPermission(activity, permissionType,
                                130,
                                reTips,
                                permissionGroupArray, new PermissionUtil.PermissionResultListener() {
                                    @Override
                                    public void onResult(boolean isGrant) {
                                        if (isGrant) {
                                            callback.onSuccess();
                                        } else {
                                            CommonUtil.showToast(requireContext(), "请到设置-应用-权限管理中开启定位权限");
                                        }
                                    }
                                });
                    }
                });
                break;
        }
    }

    /**
     * The layout returned here must contain all three tile ids, because the binding class requires
     * each one.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_general;
    }
}
