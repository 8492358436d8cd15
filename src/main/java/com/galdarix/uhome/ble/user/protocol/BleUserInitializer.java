package com.galdarix.uhome.ble.user.protocol;

// SHELL
public class BleUserInitializer {
}
