package com.galdarix.uhome.ble.hal.jni;

// SHELL
public class BleHalManager {
}
