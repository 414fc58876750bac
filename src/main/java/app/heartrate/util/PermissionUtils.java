package app.heartrate.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /** Whether the camera may be used. */
    public static boolean isGranted(Context context) {
        // Only the camera permission is checked. Ask again before each use, because the user may
        // revoke it at any time.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
