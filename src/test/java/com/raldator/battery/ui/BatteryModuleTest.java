package com.raldator.battery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.raldator.battery.ui.util.BatteryModuleUtils;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryModuleTest {

    /**
     * The click time and the callback are static. Clearing them stops one test's state from
     * blocking the next.
     */
    @Before
    public void resetClickTimes() {
        BatteryModuleUtils.lastClickTime = 0;
        BatteryModuleUtils.batteryCallback = null;
    }

    /**
     * With a scale of 100, the level is the percentage itself.
     */
    static Intent battery(int level, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    static void send(BatteryModuleActivity activity, Intent intent) {
        activity.sendBroadcast(intent);
        // Runs the queued broadcast on the main looper before any assertion reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    BatteryModuleActivity openFromTile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 1 is General, where the battery tile sits.
        main.showTab(1);
        main.findViewById(com.vr9.cv62.tvl.R.id.iv_safe_one).performClick();
        Intent guideIntent = shadowOf(main).getNextStartedActivity();
        assertEquals("YOUR_APP_ID", guideIntent.getStringExtra("security"));
        BatteryModuleGuideActivity guide = Robolectric.buildActivity(BatteryModuleGuideActivity.class, guideIntent).setup().get();
        // The licence stand-in refuses: the error block shows, the detail button works all the same.
        assertEquals(View.VISIBLE, guide.guideView.errorLayout.getVisibility());
        guide.guideView.detailButton.performClick();
        Intent detail = shadowOf(guide).getNextStartedActivity();
        assertEquals(BatteryModuleActivity.class.getName(), detail.getComponent().getClassName());
        // The screen is built from the very intent the guide's button started.
        BatteryModuleActivity activity = Robolectric.buildActivity(BatteryModuleActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    int color(int res) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), res);
    }

    @Test
    public void showsEachBatteryStateFromTheTile() {
        BatteryModuleActivity activity = openFromTile();
        // No notch here: the top spacer is 10dp.
        assertEquals((int) (10 * Resources.getSystem().getDisplayMetrics().density + 0.5f), activity.findViewById(R.id.iv_screen).getLayoutParams().height);

        send(activity, battery(20, BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals("20", activity.percentText.getText().toString());
        assertEquals(20f, activity.progressView.progress, 0f);
        assertEquals(View.VISIBLE, activity.lightingImage.getVisibility());
        assertTrue(activity.canUseTimeText.getText().toString().startsWith("预计可使用"));
        for (android.widget.TextView time : new android.widget.TextView[]{activity.phoneText, activity.fourGText, activity.wifiText,
                activity.photoText, activity.musicText, activity.movieText, activity.gameText}) {
            // Each time reads as hours then minutes, and either part may be negative.
            assertTrue(time.getText().toString().matches("-?\\d+h -?\\d+m"));
        }

        send(activity, battery(85, BatteryManager.BATTERY_STATUS_DISCHARGING));
        assertEquals("85", activity.percentText.getText().toString());
        // 85 falls in the top band.
        assertEquals(color(R.color.color_8f3ddc_100), activity.percentText.getCurrentTextColor());
        assertEquals(View.INVISIBLE, activity.lightingImage.getVisibility());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void colourBandsAndTheChargingIcon() {
        BatteryModuleActivity activity = openFromTile();
        // Each pair is a level and the colour expected there. Both edges of every band are
        // checked: 30 and 31, 70 and 71.
        int[][] bands = {{0, R.color.color_fc5a6d_100}, {30, R.color.color_fc5a6d_100}, {31, R.color.color_fec507_100},
                {70, R.color.color_fec507_100}, {71, R.color.color_8f3ddc_100}, {100, R.color.color_8f3ddc_100}};
        for (int[] band : bands) {
            send(activity, battery(band[0], BatteryManager.BATTERY_STATUS_DISCHARGING));
            // The message names the level when a band is wrong.
            assertEquals("at " + band[0] + "%", color(band[1]), activity.progressView.progressPaint.getColor());
            assertEquals(color(band[1]), activity.unitText.getCurrentTextColor());
            assertEquals(color(band[1]), activity.percentText.getCurrentTextColor());
        }
        // FULL shows the charging icon just as CHARGING does.
        send(activity, battery(50, BatteryManager.BATTERY_STATUS_FULL));
        assertEquals(View.VISIBLE, activity.lightingImage.getVisibility());
        // A status it does not list leaves the icon as it was.
        send(activity, battery(50, -1));
        assertEquals(View.VISIBLE, activity.lightingImage.getVisibility());
        send(activity, battery(50, BatteryManager.BATTERY_STATUS_NOT_CHARGING));
        assertEquals(View.INVISIBLE, activity.lightingImage.getVisibility());
    }

    @Test
    public void theReceiverKeepsTheChargeStartWhileCharging() {
        BatteryModuleUtils.BatteryReceiver receiver = new BatteryModuleUtils.BatteryReceiver();
        // onReceive is called directly, with no activity or registered receiver involved.
        receiver.onReceive(RuntimeEnvironment.getApplication(), battery(40, BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals("40", PreferenceUtil.getString("batteryPercent", ""));
        // A charging broadcast stores the starting percent and time.
        long start = PreferenceUtil.preferences().getLong("chargingTime", 0);
        assertNotEquals(0, start);

        // While charging or full, the stored start stays as first written.
        receiver.onReceive(RuntimeEnvironment.getApplication(), battery(45, BatteryManager.BATTERY_STATUS_FULL));
        assertEquals("40", PreferenceUtil.getString("batteryPercent", ""));
        assertEquals(start, PreferenceUtil.preferences().getLong("chargingTime", 0));

        // Discharging clears both keys.
        receiver.onReceive(RuntimeEnvironment.getApplication(), battery(45, BatteryManager.BATTERY_STATUS_DISCHARGING));
        assertEquals("", PreferenceUtil.getString("batteryPercent", ""));
        assertTrue(!PreferenceUtil.preferences().contains("chargingTime"));
    }
}
