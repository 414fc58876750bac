package com.vr9.cv62.tvl.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.raldator.dravavik_websites.ui.WIFIPhishingWebsitesActivity;
import com.raldator.dravavik_websites.ui.WIFIPhishingWebsitesGuideActivity;
import com.raldator.dravavik_websites.ui.util.WIFIPhishingWebsitesWiFiManager;
import com.raldator.wifi_payment_environment.ui.WIFIPaymentEnvironmentActivity;
import com.raldator.wifi_payment_environment.ui.WIFIPaymentEnvironmentGuideActivity;
import com.raldator.wifi_payment_environment.ui.util.PaymentEnvironmentWiFiManager;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.Toasts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import dravavik.PhishingLayoutHeightUtils;
import wifi_utils.LayoutHeightUtils;

/** The General tab's two WiFi checks: payment environment and phishing sites. */
@RunWith(RobolectricTestRunner.class)
public class WifiChecksTest {

    /**
     * Capability strings as a scan reports them: WPA2 counts as encrypted, OPEN has no encryption.
     */
    static final String WPA2 = "[WPA2-PSK-CCMP][ESS]";
    static final String OPEN = "[ESS]";

    @Before
    public void freshManagers() {
        // The managers are cached in static fields; clearing them makes each test read the current
        // shadow WifiManager.
        PaymentEnvironmentWiFiManager.instance = null;
        WIFIPhishingWebsitesWiFiManager.instance = null;
        LayoutHeightUtils.lastClickTime = 0;
        PhishingLayoutHeightUtils.lastClickTime = 0;
    }

    @After
    public void noProxy() {
        // Proxy properties are JVM-wide, so a proxy set in one test would leak into the next.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper in 100 ms steps until the condition holds (20 s at most). */
    static void idleUntil(BooleanSupplier condition) {
        // At most 200 steps of 100 ms, 20 s in all; the assert fails if the condition never holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) idle(100);
        assertTrue(condition.getAsBoolean());
    }

    /** WiFi on, connected to ssid, and the scan sees it with these capabilities (and a weaker twin). */
    static void connect(String ssid, String capabilities) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        // Same SSID twice with different BSSIDs. The open-network cases below only pass if the -40
        // dBm entry decides, not its -90 dBm WPA2 twin; 2412 MHz is channel 1.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance(ssid, "00:11:22:33:44:55", capabilities, -40, 2412),
                ShadowScanResult.newInstance(ssid, "00:11:22:33:44:66", WPA2, -90, 2412),
                ShadowScanResult.newInstance("Other", "00:11:22:33:44:77", OPEN, -60, 2412)));
    }

    static void proxy() {
        // The checks treat these standard JVM properties as a proxy being in use.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", "8888");
    }

    /** Taps a General tile and opens the guide it starts. */
    static <T extends Activity> T guideFromTile(int tile, Class<T> guideClass) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 1 is the General tab; its fragment's click time is reset so this tap is not ignored.
        main.showTab(1);
        ((GeneralFragment) main.fragments[1]).lastClickTime = 0;
        main.findViewById(tile).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(guideClass.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(guideClass, intent).setup().get();
    }

    /** Goes on from the tips dialog and answers the system's location request. */
    static void answerLocation(Activity activity, boolean grant) {
        AlertDialog tips = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("定位:获取WIFI详细信息！", ((android.widget.TextView) tips.findViewById(android.R.id.message)).getText().toString());
        tips.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Drops the intent the permission request starts, so the caller's next read is the check
        // activity.
        shadowOf(activity).getNextStartedActivity();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // The shadow grant must come before the callback, which may check the permission itself.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Both result entries carry the same answer.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    static WIFIPaymentEnvironmentActivity paymentCheck() {
        // Granting location up front lets the guide go straight to the check without the tips
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WIFIPaymentEnvironmentGuideActivity guide = guideFromTile(R.id.iv_safe_two, WIFIPaymentEnvironmentGuideActivity.class);
        guide.guideView.detailText.performClick();
        return Robolectric.buildActivity(WIFIPaymentEnvironmentActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
    }

    int color(int res) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), res);
    }

    @Test
    public void paymentCheckFromTheTile() {
        connect("HomeNet", WPA2);
        WIFIPaymentEnvironmentGuideActivity guide = guideFromTile(R.id.iv_safe_two, WIFIPaymentEnvironmentGuideActivity.class);
        assertEquals(View.VISIBLE, guide.guideView.errorLayout.getVisibility());
        guide.guideView.detailText.performClick();
        answerLocation(guide, true);
        Intent open = shadowOf(guide).getNextStartedActivity();
        assertEquals(WIFIPaymentEnvironmentActivity.class.getName(), open.getComponent().getClassName());

        WIFIPaymentEnvironmentActivity check = Robolectric.buildActivity(WIFIPaymentEnvironmentActivity.class, open).setup().get();
        assertEquals("HomeNet", check.wifiNameView.getText().toString());
        assertEquals("正在检测", check.titleView.getText().toString());
        // Each step's text appears after about 400 ms; startsWith allows for whatever follows the
        // first dot.
        idle(400);
        assertTrue(check.checkStateView.getText().toString().startsWith("正在检测网络加密方式."));
        // The step flag turns true when a step is done, and only then does the next step's text
        // follow.
        idleUntil(() -> check.scanStarted);
        idle(400);
        assertTrue(check.checkStateView.getText().toString().startsWith("正在检测网络代理."));
        idleUntil(() -> check.connectionChecked);
        idle(400);
        assertTrue(check.checkStateView.getText().toString().startsWith("正在生成检测结果."));
        assertEquals(View.VISIBLE, check.checkLayout.getVisibility());
        assertEquals(View.GONE, check.resultLayout.getVisibility());
        idleUntil(() -> check.resultLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, check.checkLayout.getVisibility());
        assertEquals(View.VISIBLE, check.backText.getVisibility());
        assertEquals("检测结果", check.titleView.getText().toString());
        assertTrue(check.secureNetwork);
        assertEquals("支付环境安全", check.resultText.getText().toString());
        assertEquals(color(R.color.color_5687FA_100), check.resultText.getCurrentTextColor());

        // Checking again brings back the progress layout in place of the result.
        check.checkAgainText.performClick();
        assertEquals(View.VISIBLE, check.checkLayout.getVisibility());
        assertEquals(View.GONE, check.resultLayout.getVisibility());
        check.backText.performClick();
        assertTrue(check.isFinishing());
    }

    @Test
    public void onlyAnOpenNetworkBehindAProxyIsDangerous() {
        // Only an open network behind a proxy counts as risky; WEP with a proxy still counts as
        // safe.
        String[][] cases = {{OPEN, "proxy", "支付环境存在风险"}, {OPEN, "", "支付环境安全"}, {WPA2, "proxy", "支付环境安全"}, {"[WEP][ESS]", "proxy", "支付环境安全"}};
        for (String[] c : cases) {
            // Before and after methods run once per test, not per case, so every case resets by
            // hand.
            freshManagers();
            noProxy();
            connect("Cafe", c[0]);
            if (!c[1].isEmpty()) proxy();
            WIFIPaymentEnvironmentActivity check = paymentCheck();
            idleUntil(() -> check.resultLayout.getVisibility() == View.VISIBLE);
            assertEquals(c[0] + " " + c[1], c[2], check.resultText.getText().toString());
            int colour = c[2].equals("支付环境安全") ? R.color.color_5687FA_100 : R.color.color_F86464_100;
            assertEquals(color(colour), check.resultText.getCurrentTextColor());
        }
    }

    @Test
    public void paymentCheckWithWifiOffOnlyAsksToConnect() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        WIFIPaymentEnvironmentGuideActivity guide = guideFromTile(R.id.iv_safe_two, WIFIPaymentEnvironmentGuideActivity.class);
        guide.guideView.detailText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(guide).getNextStartedActivity());
        // The connect-WiFi toast only appears after this wait, unlike in the phishing check.
        idle(1000);
        assertEquals("请连接WIFI！", Toasts.latest());
    }

    @Test
    public void paymentCheckOnADeviceWithoutWifiShowsAnUnknownNetwork() {
        ShadowContextImpl context = Shadow.extract(RuntimeEnvironment.getApplication().getBaseContext());
        // With no WiFi service the check still runs; it names the network as unknown and ends
        // safe.
        context.removeSystemService(Context.WIFI_SERVICE);
        WIFIPaymentEnvironmentActivity check = Robolectric.buildActivity(WIFIPaymentEnvironmentActivity.class).setup().get();
        assertEquals("未知网络", check.wifiNameView.getText().toString());
        idleUntil(() -> check.resultLayout.getVisibility() == View.VISIBLE);
        assertEquals("支付环境安全", check.resultText.getText().toString());
    }

    @Test
    public void deniedLocationStopsWithItsToast() {
        connect("HomeNet", WPA2);
        WIFIPaymentEnvironmentGuideActivity guide = guideFromTile(R.id.iv_safe_two, WIFIPaymentEnvironmentGuideActivity.class);
        guide.guideView.detailText.performClick();
        answerLocation(guide, false);
        // A denied location request opens no check; only the settings toast shows.
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertEquals("请到设置-应用-权限管理中开启定位权限", Toasts.latest());
    }

    @Test
    public void phishingCheckFromTheTile() {
        connect("HomeNet", WPA2);
        WIFIPhishingWebsitesGuideActivity guide = guideFromTile(R.id.iv_safe_three, WIFIPhishingWebsitesGuideActivity.class);
        assertEquals(View.VISIBLE, guide.guideView.cslError.getVisibility());
        guide.guideView.toSeeDetailText.performClick();
        answerLocation(guide, true);
        Intent open = shadowOf(guide).getNextStartedActivity();
        assertEquals(WIFIPhishingWebsitesActivity.class.getName(), open.getComponent().getClassName());

        WIFIPhishingWebsitesActivity check = Robolectric.buildActivity(WIFIPhishingWebsitesActivity.class, open).setup().get();
        assertEquals("HomeNet", check.tv_wifi_name.getText().toString());
        idle(400);
        assertTrue(check.tv_check_state.getText().toString().startsWith("正在检测DNS."));
        // When the first step's flag turns true, row 1 is filled and row 2 is still empty; the
        // rows fill one step at a time.
        idleUntil(() -> check.suspicious);
        assertEquals("安全", check.resultText1.getText().toString());
        assertEquals("", check.resultText2.getText().toString());
        idle(400);
        assertTrue(check.tv_check_state.getText().toString().startsWith("正在检测网络代理."));
        idleUntil(() -> check.dangerous);
        assertEquals("安全", check.resultText2.getText().toString());
        assertEquals("", check.resultText3.getText().toString());
        idle(400);
        assertTrue(check.tv_check_state.getText().toString().startsWith("正在检测网页劫持."));
        idleUntil(() -> check.resultLayout.getVisibility() == View.VISIBLE);
        assertEquals("安全", check.resultText3.getText().toString());
        assertEquals(View.GONE, check.checkLayout.getVisibility());
        // On the result screen the back icon is replaced by the back text.
        assertEquals(View.GONE, check.backIcon.getVisibility());
        assertEquals(View.VISIBLE, check.backText.getVisibility());
        assertEquals("检测结果", check.titleText.getText().toString());
        assertEquals("安全", check.resultText.getText().toString());
        assertEquals(color(R.color.color_64A0FF_100), check.resultText.getCurrentTextColor());
        check.backText.performClick();
        assertTrue(check.isFinishing());
    }

    @Test
    public void phishingRowsAndVerdictShowTheProxy() {
        // "<unknown ssid>" is what Android reports when the name cannot be read, and it is shown
        // as an unknown network; the proxy marks all three rows and the verdict abnormal.
        connect("<unknown ssid>", WPA2);
        proxy();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WIFIPhishingWebsitesGuideActivity guide = guideFromTile(R.id.iv_safe_three, WIFIPhishingWebsitesGuideActivity.class);
        guide.guideView.toSeeDetailText.performClick();
        WIFIPhishingWebsitesActivity check = Robolectric.buildActivity(WIFIPhishingWebsitesActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        assertEquals("未知网络", check.tv_wifi_name.getText().toString());
        idleUntil(() -> check.resultLayout.getVisibility() == View.VISIBLE);
        for (android.widget.TextView row : new android.widget.TextView[]{check.resultText1, check.resultText2, check.resultText3}) {
            assertEquals("异常", row.getText().toString());
        }
        assertEquals("异常", check.resultText.getText().toString());
        assertEquals(color(R.color.color_e84b4b_100), check.resultText.getCurrentTextColor());
    }

    @Test
    public void phishingCheckWithWifiOffOnlyAsksToConnect() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        WIFIPhishingWebsitesGuideActivity guide = guideFromTile(R.id.iv_safe_three, WIFIPhishingWebsitesGuideActivity.class);
        guide.guideView.toSeeDetailText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(guide).getNextStartedActivity());
        // Here the toast shows at once, with no delay as in the payment check.
        assertEquals("请连接WIFI！", Toasts.latest());
    }
}
