package common.app.main.base.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class NfcSettingsUtil {

    /** Opens the system NFC settings, or the wireless settings where there is no NFC page. */
    public static void openNfcSettings(Context context) {
        try {
            context.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
        } catch (ActivityNotFoundException e) {
            // Devices without an NFC settings page fall back to the wireless settings.
            context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }
}
