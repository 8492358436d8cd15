/*
 * Runtime-permission helpers. requestPermissionsIfNeeded asks the user for any permissions still
 * missing, from an Activity, while hasPermissions only checks grants through PackageManager and
 * never prompts. The answer to a request arrives later in the Activity's permission-result
 * callback, carrying the request code that was passed in. REQUEST_CODE_PERMISSION and
 * REQUIRED_PERMISSIONS are constants available for those calls.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    public static final int REQUEST_CODE_PERMISSION = 1;

    public static String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 请求必要的权限
     */
    public static boolean requestPermissionsIfNeeded(Activity activity, String[] permissions, int requestCode) {
        // Below API 23 permissions are granted at install time, so the method returns true without
        // checking.
        if (Build.VERSION.SDK_INT >= 23) {
            if (permissions == null) {
                return true;
            }
            // Only the permissions not yet granted are collected, so the dialog asks for just the
            // missing subset.
            List<String> requiredPermissions = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                int p = androidx.core.content.ContextCompat.checkSelfPermission(activity, permissions[i]);
                if (p != PackageManager.PERMISSION_GRANTED) {
                    requiredPermissions.add(permissions[i]);
                }
            }
            if (requiredPermissions.size() > 0) {
                ActivityCompat.requestPermissions(activity, requiredPermissions.toArray(new String[0]), requestCode);
                // false means a request dialog was started, and the caller must wait for the
                // callback before relying on the permissions.
                return false;
            }
        }
        return true;
    }

    //检查是否权限全部被许可
    public static boolean hasPermissions(Context context, String[] permissions) {
        boolean hasAllPermissions = true;
        // A null list gives false, while an empty list gives true. The check stops at the first
        // permission not granted, and an exception also gives false.
        if (permissions == null) {
            return false;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            for (int i = 0; i < permissions.length; i++) {
                int perm = packageManager.checkPermission(permissions[i], context.getPackageName());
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
