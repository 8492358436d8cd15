package com.galdarix.uhome.usdk.device;

/**
 * Who announced a searched device: the device itself, or this phone.
 */
public enum DeviceSource {
    PHONE,
    DEVICE
}
