package com.galdarix.uhome.ble.hal.state;

// SHELL
public class BluetoothState {
}
