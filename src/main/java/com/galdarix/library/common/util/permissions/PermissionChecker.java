package com.galdarix.library.common.util.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the app holds a runtime permission.
 */
public class PermissionChecker {
    private static final PermissionChecker INSTANCE = new PermissionChecker();

    public static class Result {
        public final String permission;
        public final boolean granted;

        Result(String permission, boolean granted) {
            this.permission = permission;
            this.granted = granted;
        }
    }

    public static PermissionChecker getInstance() {
        return INSTANCE;
    }

    public Result check(Context context, String permission) {
        boolean granted = context != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        return new Result(permission, granted);
    }
}
