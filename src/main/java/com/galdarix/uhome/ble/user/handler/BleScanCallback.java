package com.galdarix.uhome.ble.user.handler;

// SHELL
public interface BleScanCallback {
}
