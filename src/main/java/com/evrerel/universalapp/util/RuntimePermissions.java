package com.evrerel.universalapp.util;

/**
 * PermissionUtils under the name some smart-home screens use.
 */
public final class RuntimePermissions extends PermissionUtils {

    private RuntimePermissions() {
    }
}
