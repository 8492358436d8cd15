package com.galdarix.uhome.ble.hal.gatt;

// SHELL
public enum ConnectState {
}
