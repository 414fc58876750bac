package com.vr9.cv62.tvl.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.raldator.settings.ui.SettingActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.NFCActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.UseNFCActivity;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.bean.CardBean;

import common.app.main.base.util.CommonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * Covers the home tab: the date strip, the NFC card tiles, the saved-card entry and the settings
 * tag.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    MainActivity main;
    HomeFragment home;

    @After
    public void reset() {
        // Both are static state that would otherwise carry into the next test.
        App.hasNewVersion = false;
        ShadowNfcAdapter.reset();
    }

    void startWithNfc(boolean enabled) {
        // The hardware flag and the system feature are both set, so the fragment gets an adapter.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        start();
        // Must follow start, because the adapter to switch is the one the fragment fetched.
        shadowOf(home.nfcAdapter).setEnabled(enabled);
    }

    void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (HomeFragment) main.fragments[0];
    }

    void click(int id) {
        // Zeroed before every click so that two quick clicks in one test are both handled.
        home.lastClickTime = 0;
        home.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void dateStripShowsYesterdayToThreeDaysAhead() {
        start();
        // The strip begins at yesterday; its five cells run up to three days ahead.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        TextView[][] strip = {{home.tv_day_last, home.tv_week_last}, {home.tv_day_now, home.tv_week_now},
                {home.tv_day_next, home.tv_week_next}, {home.tv_day_next_2, home.tv_week_next_2}, {home.tv_day_next_3, home.tv_week_next_3}};
        for (TextView[] cell : strip) {
            assertEquals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), cell[0].getText().toString());
            // DAY_OF_WEEK counts from 1 for Sunday, so subtracting 1 gives the array index.
            assertEquals(CommonUtil.WEEK_DAYS[day.get(Calendar.DAY_OF_WEEK) - 1], cell[1].getText().toString());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Test
    public void weekDaysRunAcrossMonthAndYearEnds() {
        // 2023-03-01 is a Wednesday; the day before is February 28.
        assertEquals("2023-03-01", CommonUtil.formatDate(2023, 3, 1));
        assertArrayEquals(new String[]{"周二", "周三", "周四", "周五", "周六"}, CommonUtil.getWeekDays("2023-03-01"));
        // 2024-12-31 is a Tuesday; the strip runs into January 2025.
        assertArrayEquals(new String[]{"周一", "周二", "周三", "周四", "周五"}, CommonUtil.getWeekDays("2024-12-31"));
    }

    @Test
    public void withoutAnAdapterACardSaysThePhoneLacksNfc() {
        // With no NFC hardware the adapter is null; a tap only toasts and starts nothing.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        start();
        assertNull(home.nfcAdapter);
        click(R.id.cl_card_one);
        assertEquals("抱歉您的手机暂不支持NFC功能！", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void withNfcOffTheFirstTapOpensSettingsAndLaterTapsToast() {
        startWithNfc(false);
        click(R.id.cl_card_two);
        assertEquals(Settings.ACTION_NFC_SETTINGS, nextStarted().getAction());
        // Only the first tap opens settings; a later tap with NFC still off just toasts.
        click(R.id.cl_card_two);
        assertNull(nextStarted());
        assertEquals("请前往系统设置页面开启NFC功能！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTagReadForASlotIsSavedAndShowsTheEntry() {
        startWithNfc(true);
        assertEquals(View.GONE, home.iv_home_into.getVisibility());
        click(R.id.cl_card_three);
        Intent open = nextStarted();
        assertEquals(NFCActivity.class.getName(), open.getComponent().getClassName());
        // The third card tile is slot 2; slots count from 0.
        assertEquals(2, open.getIntExtra("pos", -1));

        ActivityController<NFCActivity> nfc = Robolectric.buildActivity(NFCActivity.class, open).setup();
        // The tag id is stored as uppercase hex, two digits per byte: 0x04, 0xA1, 0x3F give
        // "04A13F".
        nfc.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, new byte[]{0x04, (byte) 0xA1, 0x3F}));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(nfc.get().isFinishing());
        CardBean card = LitePal.findAll(CardBean.class).get(0);
        assertEquals(2, card.pos);
        assertEquals("04A13F", card.cardId);
        // The entry icon appears as soon as one card is saved, without restarting the activity.
        assertEquals(View.VISIBLE, home.iv_home_into.getVisibility());
    }

    @Test
    public void theEntryOpensTheSavedCards() {
        // Cards are saved before start so the fragment finds them when it is created.
        for (int pos = 0; pos < 2; pos++) {
            CardBean card = new CardBean();
            card.pos = pos;
            card.cardId = "CARD" + pos;
            assertTrue(card.save());
        }
        start();
        assertEquals(View.VISIBLE, home.iv_home_into.getVisibility());
        click(R.id.iv_home_into);
        Intent open = nextStarted();
        assertEquals(UseNFCActivity.class.getName(), open.getComponent().getClassName());
        UseNFCActivity cards = Robolectric.buildActivity(UseNFCActivity.class, open).setup().get();
        // Saved cards are numbered from 1, so slot 0 is listed first as card 1.
        assertEquals("卡片1：CARD0\n卡片2：CARD1", ((TextView) cards.findViewById(R.id.tv_cards)).getText().toString());
    }

    @Test
    public void viewingThePrivacyPolicyInSettingsClearsTheTag() {
        // This stored value makes the tag show when the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("bfy_config", 0).edit().putString("PrivacyPolicy", "v2").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        home = (HomeFragment) main.fragments[0];
        assertEquals(View.VISIBLE, home.viewTag.getVisibility());

        click(R.id.iv_home_setting);
        Intent open = nextStarted();
        assertEquals(SettingActivity.class.getName(), open.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        assertEquals("保活文案", ((TextView) settings.findViewById(R.id.tv_setting_text)).getText().toString());
        LinearLayout rows = settings.findViewById(R.id.llt_setting_options);
        // Each of the three option rows opens a dialog when tapped.
        assertEquals(3, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.dismiss();
        }
        // Viewing the options leaves the stored value unchanged, so clearing the tag does not
        // depend on it.
        assertEquals("v2", PreferenceUtil.getString("PrivacyPolicy", ""));

        // The tag is only looked at again on resume, so the activity is paused and resumed.
        controller.pause().resume();
        assertEquals(View.GONE, home.viewTag.getVisibility());
    }

    @Test
    public void aNewVersionShowsTheBadgeInPlaceOfTheTag() {
        App.hasNewVersion = true;
        RuntimeEnvironment.getApplication().getSharedPreferences("bfy_config", 0).edit().putString("PrivacyPolicy", "v2").commit();
        start();
        assertEquals(View.VISIBLE, home.iv_new_update.getVisibility());
        // INVISIBLE, not GONE: the tag keeps its space while the badge shows.
        assertEquals(View.INVISIBLE, home.viewTag.getVisibility());
    }
}
