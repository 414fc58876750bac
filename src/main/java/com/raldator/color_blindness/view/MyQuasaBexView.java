/*
 * Provides the entry panel. setupView must be called after inflation; until then enterButton is
 * null and has no listener. It shows or hides the tvSecurity notice according to
 * SecurityVerify.securityPackageName. It then makes the enter button start
 * ColorBlindessTestActivity with the same activity and security string, throttled by the base
 * class.
 */
package com.raldator.color_blindness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldator.color_blindness.ColorBlindessTestActivity;
import com.raldator.color_blindness.R;
import com.raldator.color_blindness.base.BaseQuasaBexConstraintLayout;
import com.raldator.security.SecurityVerify;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import quasabex.TouchScaleListener;

public class MyQuasaBexView extends BaseQuasaBexConstraintLayout {

    public Button enterButton;
    public MyQuasaBexView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupView(BFYBaseActivity activity, String security) {
        // Visibility is set on both paths, so a repeated setupView call always reflects the latest
        // check result: GONE when it returns true, VISIBLE otherwise.
        if (SecurityVerify.securityPackageName(activity.getPackageName(), security)) {
            findViewById(R.id.tvSecurity).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tvSecurity).setVisibility(View.VISIBLE);
        }

        enterButton = findViewById(R.id.csl_color_blindness_enter);
        enterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the static 500 ms throttle shared by every
                // BaseQuasaBexConstraintLayout. A tap within 500 ms of any accepted tap on such a
                // view is dropped.
                if (isRapidClick()) return;
                ColorBlindessTestActivity.start(activity, security);
            }
        });
        enterButton.setOnTouchListener(new TouchScaleListener(this));
    }

    @Override
    public int getLayout() {
        return R.layout.layout_my_color_blindness_view;
    }
}
