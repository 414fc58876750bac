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

    public QuestionLoader resultHelper = new QuestionLoader();
    public QuestionLoader.QuasaBexType resultType;

    public ImageView resultImage;
    public TextView resultText;
    public ImageView backButton;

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
        Bundle bundle1 = getIntent().getExtras();
        if (bundle1 != null && bundle1.getSerializable("result_type") != null) {
            // The cast assumes the serialized extra is a QuasaBexType. Any other
            // Serializable throws ClassCastException here.
            resultType = (QuestionLoader.QuasaBexType) getIntent().getExtras().getSerializable("result_type");
        } else {
            resultType = QuestionLoader.QuasaBexType.QuasaBexType_n;
        }

        // Result image chosen by the position of the type in the enum
        int imageRes;
        switch (resultType.ordinal()) {
            case 0:
                imageRes = R.mipmap.test_result_n;
                break;
            case 1:
                imageRes = R.mipmap.test_result_r;
                break;
            case 2:
                imageRes = R.mipmap.test_result_rr;
                break;
            case 3:
                imageRes = R.mipmap.test_result_g;
                break;
            case 4:
                imageRes = R.mipmap.test_result_gg;
                break;
            case 6:
                imageRes = R.mipmap.test_result_rgrg;
                break;
            case 7:
                imageRes = R.mipmap.test_result_p;
                break;
            case 8:
                imageRes = R.mipmap.test_result_b;
                break;
            default:
                imageRes = R.mipmap.test_result_rg;
                break;
        }

        resultImage.setImageDrawable(getResources().getDrawable(imageRes));
        // The text comes from QuestionLoader and not from the ordinal, so the text and the image
        // can drift apart if the enum order changes.
        resultText.setText(resultHelper.describeType(resultType));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initAnylayerShow() {

    }
}
