/*
 * Checks through PackageManager whether every permission in a list is granted to the app's own
 * package. The result is true only if all are granted.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {
    public static String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String TAG = "b";
    //检查是否权限全部被许可
    public static boolean hasPermissions(Context context, String[] permissions) {
        boolean hasAllPermissions = true;
        // A null list gives false, while an empty list passes the loop and gives true.
        if (permissions == null) {
            return false;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            for (int i = 0; i < permissions.length; i++) {
                int perm = packageManager.checkPermission(permissions[i], context.getPackageName());
                // Stops at the first permission that is not granted. Any exception from the
                // package manager also yields false.
                if (perm != PackageManager.PERMISSION_GRANTED) {
                    hasAllPermissions = false;
                    return hasAllPermissions;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            hasAllPermissions = false;
        }
        return hasAllPermissions;
    }
}
