package common.app.main.base;

/**
 * SettingActivity matches the first two labels by their text to pick the privacy policy and the
 * user agreement.
 */
public class AppConstants {

    /** The rows of the settings screen. */
    public static final String[] settingOptions = {"隐私政策", "用户协议", "关于我们"};
}
