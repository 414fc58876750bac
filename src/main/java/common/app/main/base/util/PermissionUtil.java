package common.app.main.base.util;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import java.util.Map;

public class PermissionUtil {

    public interface PermissionResultListener {
        void onResult(boolean isGrant);
    }

    /**
     * Answers true at once when every permission is held; otherwise shows the tips and, when the
     * user goes on, asks the system, then answers whether all were granted.
     */
    public static void requestPermission(BFYBaseActivity activity, String type, int requestCode, String tips,
                                         String[] permissions, PermissionResultListener listener) {
        boolean granted = true;
        for (String permission : permissions) {
            // Every permission is checked with no early exit. An empty array counts as all
            // granted.
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onResult(true);
            return;
        }
        // The dialog cannot be cancelled, so the listener always gets its answer from one of the
        // two buttons.
        new AlertDialog.Builder(activity)
                .setMessage(tips)
                .setNegativeButton("取消", (dialog, which) -> listener.onResult(false))
                .setPositiveButton("去授权", (dialog, which) -> ask(activity, type + requestCode, permissions, listener))
                .setCancelable(false)
                .show();
    }

    private static void ask(BFYBaseActivity activity, String key, String[] permissions, PermissionResultListener listener) {
        // A one-slot array lets the callback reach the launcher it is being assigned to.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // The registration key is type followed by requestCode, so "camera" and 7 give "camera7".
        launcher[0] = activity.getActivityResultRegistry().register(key,
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    // Unregistered on the first result, so each request registers afresh.
                    launcher[0].unregister();
                    // An empty result counts as refused.
                    listener.onResult(!result.isEmpty() && !result.containsValue(false));
                });
        launcher[0].launch(permissions);
    }
}
