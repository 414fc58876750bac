package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.TextView;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.bean.CardBean;

import org.litepal.LitePal;

/**
 * Lists the saved cards, one line each: the slot and the card's id.
 */
public class UseNFCActivity extends BFYBaseActivity {

    @Override
    public int getBaseLayout() {
        return R.layout.activity_use_nfc;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setBarForWhite();
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // With no cards, the text ends up empty. trim drops the newline after the last line.
        StringBuilder text = new StringBuilder();
        for (CardBean card : LitePal.findAll(CardBean.class)) {
            // Slots are stored counting from 0 and shown counting from 1.
            text.append(getString(R.string.card_line, card.pos + 1, card.cardId)).append('\n');
        }
        ((TextView) findViewById(R.id.tv_cards)).setText(text.toString().trim());
    }

    @Override
    public void initAnylayerShow() {

    }
}
