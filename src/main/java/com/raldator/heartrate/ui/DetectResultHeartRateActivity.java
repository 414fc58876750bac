/*
 * Shows the heart rate passed in under the intent extra "score", using 80 when the extra is
 * missing, and closes when the back label is tapped.
 */
package com.raldator.heartrate.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.heartrate.ui.TouchScaleListener;

public class DetectResultHeartRateActivity extends BFYBaseActivity {

    public int score = 80;

    public TextView scoreText;
    public TextView backText;

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_detect_result_heart_rate;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        if (getIntent() != null) {
            // getIntExtra returns the default 80 when the extra "score" is absent.
            score = getIntent().getIntExtra("score", 80);
        }
        scoreText = findViewById(R.id.tv_score);
        backText = findViewById(R.id.tv_back);
        scoreText.setText(String.valueOf(score));

        backText.setOnTouchListener(new TouchScaleListener());
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initAnylayerShow() {

    }
}
