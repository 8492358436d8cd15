package com.galdarix.uhome.usdk.api.interfaces;

/**
 * Told when a device deletes itself, with its id.
 */
public interface DeviceDelListener {
    void onDeviceDeleted(String deviceId);
}
