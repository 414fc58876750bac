/*
 * Drives the home screen: a five-day date strip, an entry button shown only while CardBean rows
 * exist, and a tag that an update badge can replace. Taps on the three card areas must pass
 * checkNfcEnabled before NFCActivity opens with the card's index. The entry and settings buttons
 * open other screens. nfcAdapter is fetched in finishCreateView, so an NFC check made before that
 * reports the device as unsupported. An event bus message of type 4 reruns the entry-button check.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.settings.ui.SettingActivity;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.NFCActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.UseNFCActivity;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.CardBean;

import common.app.main.base.AppConstants;
import common.app.main.base.util.CommonUtil;
import common.app.main.base.util.NfcSettingsUtil;

import java.util.Calendar;

import org.litepal.LitePal;

@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseFragment {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_home_setting)
    public ImageView iv_home_setting;
    @BindView(R.id.viewTag)
    public View viewTag;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;

    @BindView(R.id.tv_day_last)
    public TextView tv_day_last;//前一天
    @BindView(R.id.tv_week_last)
    public TextView tv_week_last;//前一天
    @BindView(R.id.tv_day_now)
    public TextView tv_day_now;//当天
    @BindView(R.id.tv_week_now)
    public TextView tv_week_now;//当天
    @BindView(R.id.tv_day_next)
    public TextView tv_day_next;//下一天
    @BindView(R.id.tv_week_next)
    public TextView tv_week_next;//下一天
    @BindView(R.id.tv_day_next_2)
    public TextView tv_day_next_2;//下二天
    @BindView(R.id.tv_week_next_2)
    public TextView tv_week_next_2;//下二天
    @BindView(R.id.tv_day_next_3)
    public TextView tv_day_next_3;//下三天
    @BindView(R.id.tv_week_next_3)
    public TextView tv_week_next_3;//下三天

    @BindView(R.id.iv_home_into)
    public ImageView iv_home_into;//进入
    /**
     * Null until finishCreateView runs, and also on devices without NFC, because
     * NfcAdapter.getDefaultAdapter returns null there.
     */
    public NfcAdapter nfcAdapter;
    /**
     * Nothing in this class resets it, so only the first blocked attempt opens the NFC settings
     * and later attempts just show the toast.
     */
    public boolean nfcPromptShown = false;

    public static void refreshHome(HomeFragment mHomeFragment) {
        mHomeFragment.updateEntryVisibility();
    }

    /**
     * Returns true only when an adapter exists and is turned on. Both failure paths tell the user
     * why before returning false, so callers simply skip their action.
     */
    public final boolean checkNfcEnabled() {
        if (nfcAdapter == null) {
            CommonUtil.showToast(requireContext(), "抱歉您的手机暂不支持NFC功能！");
            return false;
        } else if (!nfcAdapter.isEnabled()) {
            // 提示用户开启 NFC 功能
            if (!nfcPromptShown) {
                nfcPromptShown = true;
                NfcSettingsUtil.openNfcSettings(requireContext());
            } else {
                CommonUtil.showToast(requireContext(), "请前往系统设置页面开启NFC功能！");
            }
            return false;
        }
        return true;
    }

    public final void updateCalendar() {

        // 获取当前日期
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; // Calendar.MONTH 默认从 0 开始，所以要加 1
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // 格式化日期字符串
        String formattedDate = CommonUtil.formatDate(year, month, day); // year, month, day
        tv_day_now.setText(String.valueOf(day));
        // Indices 0 to 4 are written in order from yesterday to three days ahead, so the array
        // must hold at least five entries.
        String[] weekDays = CommonUtil.getWeekDays(formattedDate); // 获取五天的星期文本
        tv_week_last.setText(weekDays[0]);
        tv_week_now.setText(weekDays[1]);
        tv_week_next.setText(weekDays[2]);
        tv_week_next_2.setText(weekDays[3]);
        tv_week_next_3.setText(weekDays[4]);

        // Each add moves the same Calendar from its current position, so -1, +2, +1 and +1 land on
        // yesterday, tomorrow, the day after and the third day. Calendar rolls across month ends,
        // so on the 31st of a 31-day month the strip reads 30, 31, 1, 2, 3.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        int day1 = calendar.get(Calendar.DAY_OF_MONTH);
        tv_day_last.setText(String.valueOf(day1));
        calendar.add(Calendar.DAY_OF_MONTH, 2);
        day1 = calendar.get(Calendar.DAY_OF_MONTH);
        tv_day_next.setText(String.valueOf(day1));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        day1 = calendar.get(Calendar.DAY_OF_MONTH);
        tv_day_next_2.setText(String.valueOf(day1));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        day1 = calendar.get(Calendar.DAY_OF_MONTH);
        tv_day_next_3.setText(String.valueOf(day1));

    }

    /**
     * INVISIBLE keeps viewTag's space in the layout while the badge sits in its place.
     */
    public final void showNewUpdateBadge() {
        viewTag.setVisibility(View.INVISIBLE);
        iv_new_update.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishCreateView(Bundle state) {
        // When App.hasNewVersion is set the update badge replaces viewTag, and onResume then leaves viewTag
        // alone so it stays hidden.
        if (App.hasNewVersion) showNewUpdateBadge();
        setStatusHeight(iv_screen);
        addScaleTouch(iv_home_into);
        addScaleTouch(iv_home_setting);

        updateCalendar();
        updateEntryVisibility();

        nfcAdapter = NfcAdapter.getDefaultAdapter(requireContext());
        // Only type 4 is handled; every other message type is ignored.
        createEventBus(eventMessage -> {
            if (eventMessage.getType() == 4) {
                HomeFragment.refreshHome(HomeFragment.this);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The tag shows only while the server's PrivacyPolicy value differs from the one saved in
        // preferences. It is rechecked on every resume, so a newly saved value hides it when the
        // user returns.
        if (!App.hasNewVersion) {
            String serverRegStatus = BFYConfig.getOtherParamsForKey("PrivacyPolicy", "");
            String preferencesStr = PreferenceUtil.getString("PrivacyPolicy", "");
            viewTag.setVisibility(serverRegStatus.equals(preferencesStr) ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_home_into, R.id.iv_home_setting, R.id.cl_card_one, R.id.cl_card_two, R.id.cl_card_three})
    public void onViewClicked(View view) {
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.cl_card_one:
                // Each card area maps to a fixed index from 0 to 2, which openCard sends on as the
                // pos extra.
                openCard(0);
                break;
            case R.id.cl_card_two:
                openCard(1);
                break;
            case R.id.cl_card_three:
                openCard(2);
                break;
            case R.id.iv_home_into:
                startActivity(new Intent(requireContext(), UseNFCActivity.class));
                break;
            case R.id.iv_home_setting:
                SettingActivity.startActivity(requireActivity(), "YOUR_APP_ID", R.mipmap.ic_launcher_round, R.color.color_f6f6f6_100, "保活文案", AppConstants.settingOptions);
                break;
        }
    }

    public final void updateEntryVisibility() {
        // Returns early when the view is not bound, for example when an event arrives after unbind
        // has cleared the field.
        if (iv_home_into == null) return;
        // Loads every saved CardBean row only to test for none: zero rows hide the button, and one
        // or more show it.
        if (LitePal.findAll(CardBean.class).size() == 0) {
            iv_home_into.setVisibility(View.GONE);
        } else {
            iv_home_into.setVisibility(View.VISIBLE);
        }
    }

    public final void openCard(int i) {
        // When NFC is missing or off, no screen opens and the user sees only the message from
        // checkNfcEnabled.
        if (checkNfcEnabled()) {
            Intent intent = new Intent(requireContext(), NFCActivity.class);
            intent.putExtra("pos", i);
            startActivity(intent);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }
}
