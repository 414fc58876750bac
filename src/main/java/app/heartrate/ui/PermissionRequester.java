/*
 * Contract for requesting permissions with a titled explanation and reporting success through
 * PermissionCallback.
 */
package app.heartrate.ui;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

public interface PermissionRequester {
    void requestPermissions(BFYBaseActivity activity, String title, String content, String[] permissions, PermissionCallback callback);
}
