package com.galdarix.uhome.ble.user.api;

// SHELL
public interface BleDeviceListener {
}
