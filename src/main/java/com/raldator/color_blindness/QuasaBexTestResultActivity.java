/*
 * Shows the outcome of the test. The QuasaBexType comes from the "result_type" extra, and one
 * switch maps it to a result image. The matching text comes from QuestionLoader.describeType. The
 * back button finishes the screen, and the display is kept awake.
 */
package com.raldator.color_blindness;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import quasabex.ClickUtils;
import quasabex.QuestionLoader;

public class QuasaBexTestResultActivity extends BFYBaseActivity {

    /**
     * Each instance creates its own loader, and it is used only for describeType at the end of
     * initBaseView.
     */
    public QuestionLoader resultHelper = new QuestionLoader();
    public QuestionLoader.QuasaBexType resultType;

    public ImageView resultImage;
    public TextView resultText;
    public ImageView backButton;

    /**
     * Taps for which ClickUtils.isFastClick returns true are dropped; any other tap closes the
     * result screen.
     */
    private void onBackClicked(View view) {
        if (ClickUtils.isFastClick())
            return;
        finish();
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_color_blindness_test_result;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle bundle) {
        resultImage = findViewById(R.id.iv_test_result);
        resultText = findViewById(R.id.tv_test_result);
        backButton = findViewById(R.id.iv_result_back);
        backButton.setOnClickListener(view -> this.onBackClicked(view));
        ClickUtils.setScaleTouchListener(backButton);

        // With no extras or no "result_type", the result falls back to QuasaBexType_n.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getSerializable("result_type") != null) {
            // The cast assumes the serialized extra is a QuasaBexType. Any other
            // Serializable throws ClassCastException here.
            resultType = (QuestionLoader.QuasaBexType) extras.getSerializable("result_type");
        } else {
            resultType = QuestionLoader.QuasaBexType.QuasaBexType_n;
        }

        // Result image chosen by the type
        int imageRes;
        // resultType is never null here, because both branches above assign a non-null value, so
        // the switch cannot throw. Each named constant has its own drawable. The default branch
        // covers every other constant with test_result_rg, which is a different resource from
        // test_result_rgrg used for QuasaBexType_rg.
        switch (resultType) {
            case QuasaBexType_n:
                imageRes = R.mipmap.test_result_n;
                break;
            case QuasaBexType_R:
                imageRes = R.mipmap.test_result_r;
                break;
            case QuasaBexType_r:
                imageRes = R.mipmap.test_result_rr;
                break;
            case QuasaBexType_G:
                imageRes = R.mipmap.test_result_g;
                break;
            case QuasaBexType_g:
                imageRes = R.mipmap.test_result_gg;
                break;
            case QuasaBexType_rg:
                imageRes = R.mipmap.test_result_rgrg;
                break;
            case QuasaBexType_P:
                imageRes = R.mipmap.test_result_p;
                break;
            case QuasaBexType_B:
                imageRes = R.mipmap.test_result_b;
                break;
            default:
                imageRes = R.mipmap.test_result_rg;
                break;
        }

        // The image and the text both come from the same resultType, so they describe the same
        // outcome.
        resultImage.setImageDrawable(getResources().getDrawable(imageRes));
        resultText.setText(resultHelper.describeType(resultType));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initAnylayerShow() {

    }
}
