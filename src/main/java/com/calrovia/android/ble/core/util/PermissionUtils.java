/*
 * Reports whether the app both declares a permission in its manifest and currently holds it. Any
 * null input, a package with no requested permissions, or an unknown package name gives false.
 */
package com.calrovia.android.ble.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.annimon.stream.Optional;

public class PermissionUtils {
    public static boolean checkPermission(Context context, String permission) {
        try {
            if (context == null
                    || context.getPackageManager() == null
                    || context.getPackageName() == null
                    || permission == null) {
                return false;
            }

            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();

            PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            String[] permissions = info.requestedPermissions;
            if (permissions == null || permissions.length == 0) {
                return false;
            }

            boolean result = false;
            for (String perm : permissions) {
                // The name match ignores case, but the grant check uses the manifest's spelling,
                // so "android.permission.camera" still matches a declared
                // android.permission.CAMERA.
                if (permission.equalsIgnoreCase(perm)
                        && packageManager.checkPermission(perm, packageName) == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                    break;
                }
            }

            return result;

        } catch (PackageManager.NameNotFoundException e) {
            // Only NameNotFoundException is caught; it is logged and the method falls through to
            // false.
            Logger2.e(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
        }
        return false;
    }
}
