package com.galdarix.uhome.ble;

// SHELL
public enum BleConstants {
}
