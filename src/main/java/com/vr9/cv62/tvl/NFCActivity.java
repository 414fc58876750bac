package com.vr9.cv62.tvl;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.CardBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Waits for an NFC tag and saves its id as the card of slot "pos" (0 to 2); then tells Home with
 * a type-4 event and goes back.
 */
public class NFCActivity extends BFYBaseActivity {

    public int pos;
    public NfcAdapter nfcAdapter;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_nfc;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setBarForWhite();
        // Without a pos extra, the card goes to slot 0.
        pos = getIntent().getIntExtra("pos", 0);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // The launching intent may already carry a tag. If it does not, readTag returns without
        // doing anything.
        readTag(getIntent());
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // While this screen shows, tags come to it instead of to other apps.
        if (nfcAdapter != null) {
            // SINGLE_TOP hands each tag to this same instance through onNewIntent instead of
            // starting a new one.
            Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_MUTABLE lets the system add the tag extras to the intent. The null filters take
            // every kind of tag.
            nfcAdapter.enableForegroundDispatch(this, PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE), null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dispatch is turned off whenever the screen leaves the foreground, matching onResume.
        if (nfcAdapter != null) nfcAdapter.disableForegroundDispatch(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readTag(intent);
    }

    /** Saves the tag of a tag intent; any other intent is left alone. */
    public void readTag(Intent intent) {
        byte[] id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // The id extra is preferred, and the Tag's own id is the fallback.
        if (id == null && tag != null) id = tag.getId();
        if (id == null) return;
        StringBuilder hex = new StringBuilder();
        // Each byte becomes two upper-case hex digits, so bytes 0x04 and 0xA1 give "04A1".
        for (byte b : id) hex.append(String.format("%02X", b));
        CardBean card = new CardBean();
        card.pos = pos;
        card.cardId = hex.toString();
        // Each read saves a new row, so an earlier card for the same slot is kept alongside it.
        card.save();
        EventBus.getDefault().post(new BaseFragment.MessageEvent(4));
        finish();
    }
}
