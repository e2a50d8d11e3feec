// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions, not served by Maven):
// told which of the asked permissions are granted or denied.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** all is true when every asked permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never is true when a denied permission may not be asked again; this stand-in cannot tell. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
