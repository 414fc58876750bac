/*
 * Runs the entry screen of the colour-blindness feature. startActivity puts the caller's
 * "security" string in the intent, and initBaseView reads it back and passes it to
 * MyQuasaBexView.setupView. initBaseView also wires the back image so it closes the screen, and it
 * keeps the display awake.
 */
package com.raldator.color_blindness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.raldator.color_blindness.view.MyQuasaBexView;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import quasabex.ClickUtils;

public class QuasaBexActivity extends BFYBaseActivity {

    public ImageView backImage;

    /**
     * A tap is ignored when ClickUtils.isFastClick reports true, so a quick repeat tap does
     * nothing; otherwise the activity finishes.
     */
    private void onBackClicked(View view) {
        if (ClickUtils.isFastClick())
            return;
        finish();
    }

    /**
     * This builder sets the "security" extra. If the activity is started any other way,
     * getStringExtra yields null and setupView receives that null.
     */
    public static void startActivity(Context context, String security) {
        context.startActivity(new Intent(context, QuasaBexActivity.class)
                .putExtra("security", security));
    }


    @Override
    public int getBaseLayout() {
        return R.layout.activity_color_blindness;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle bundle) {
        MyQuasaBexView myView = findViewById(R.id.myQuasaBexView);
        myView.setupView(this, getIntent().getStringExtra("security"));

        backImage = findViewById(R.id.iv_poster_back);
        backImage.setOnClickListener(view -> this.onBackClicked(view));
        ClickUtils.setScaleTouchListener(backImage);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initAnylayerShow() {

    }
}
