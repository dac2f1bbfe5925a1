/*
 * Holds one permission request: the permissions, the listener to notify, and flags for a settings
 * prompt and a toast.
 */
package cn.miritra.permission;

import cn.miritra.permission.callback.PermissionListener;

public class PermissionInfo {
    public int requestCode;
    public PermissionListener permissionListener;
    public String[] permissions;
    public boolean isShowSetting = false;
    public boolean isShowToast = true;

    public PermissionInfo(PermissionListener permissionListener, String[] permissions) {
        // Derived from the listener's hashCode, so requests that share a listener share a code.
        requestCode = permissionListener.hashCode();
        this.permissionListener = permissionListener;
        this.permissions = permissions;
    }
}
