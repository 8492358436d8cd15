package com.galdarix.uhome.ble.hal.util;

// SHELL
public class BluetoothHelper {
}
