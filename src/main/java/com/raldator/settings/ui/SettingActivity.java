package com.raldator.settings.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;

/**
 * The settings screen: the app icon on its colour, a text, and a row per option that shows the
 * option's page. Viewing the privacy policy records the policy version as seen.
 */
public class SettingActivity extends BFYBaseActivity {

    /**
     * showOption picks a row's action by the row's exact text, so these strings must match its
     * case labels. Any other text gets the about message.
     */
    public static void startActivity(Activity activity, String appId, int iconRes, int colorRes, String text, String[] settingOptions) {
        activity.startActivity(new Intent(activity, SettingActivity.class)
                .putExtra("appId", appId)
                .putExtra("iconRes", iconRes)
                .putExtra("colorRes", colorRes)
                .putExtra("text", text)
                .putExtra("settingOptions", settingOptions));
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setBarForWhite();
        Intent intent = getIntent();
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ImageView icon = findViewById(R.id.iv_setting_icon);
        // Without an iconRes extra, the round launcher icon is shown.
        icon.setImageResource(intent.getIntExtra("iconRes", R.mipmap.ic_launcher_round));
        // colorRes is applied as a background resource. Without the extra, the f6f6f6 colour
        // resource is used.
        findViewById(R.id.csl_setting_top).setBackgroundResource(intent.getIntExtra("colorRes", R.color.color_f6f6f6_100));
        ((TextView) findViewById(R.id.tv_setting_text)).setText(intent.getStringExtra("text"));
        LinearLayout options = findViewById(R.id.llt_setting_options);
        String[] settingOptions = intent.getStringArrayExtra("settingOptions");
        // A missing options array gives no rows instead of a crash.
        for (String option : settingOptions == null ? new String[0] : settingOptions) {
            TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.item_setting_option, options, false);
            row.setText(option);
            // Each pass of the loop has its own option, so each row opens its own label.
            row.setOnClickListener(v -> showOption(option));
            options.addView(row);
        }
    }

    @Override
    public void initAnylayerShow() {

    }

    public void showOption(String option) {
        String message;
        switch (option) {
            case "隐私政策":
                message = getString(R.string.privacy_policy);
                // Stores the privacy policy value from the remote config as the one the user has
                // seen. It is empty when the config holds no such key.
                PreferenceUtil.put("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""));
                break;
            case "用户协议":
                message = getString(R.string.user_agreement);
                break;
            // Every label other than the first two, such as the third row, shows the app name and
            // version.
            default:
                try {
                    message = getString(R.string.app_name) + " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    // If the package info cannot be read, the version is simply left off.
                    message = getString(R.string.app_name);
                }
                break;
        }
        // The dialog is titled with the row's label, and its button only dismisses it.
        new AlertDialog.Builder(this).setTitle(option).setMessage(message).setPositiveButton("确定", null).show();
    }
}
