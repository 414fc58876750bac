/*
 * Callback run when a permission request succeeds.
 */
package app.heartrate.ui;

public interface PermissionCallback {
    void onSuccess();
}
