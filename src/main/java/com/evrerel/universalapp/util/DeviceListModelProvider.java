package com.evrerel.universalapp.util;

/**
 * PermissionUtils under the name some smart-home screens use.
 */
public final class DeviceListModelProvider extends PermissionUtils {

    private DeviceListModelProvider() {
    }
}
