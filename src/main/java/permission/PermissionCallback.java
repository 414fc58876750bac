/*
 * Single-method callback for the success outcome of a permission request.
 */
package permission;

public interface PermissionCallback {

    void onSuccess();
}
