/*
 * Contract for requesting permissions from a BFYBaseActivity, given a title and contact text, with
 * success reported through PermissionCallback.
 */
package permission;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

public interface PermissionRequester {

    void requestPermissions (
        BFYBaseActivity activity,
        String title,
        String contactUs,
        String[] permissions,
        PermissionCallback permissionCallback
    );
}
