package com.galdarix.uhome.ble.hal.gatt;

// SHELL
public interface RequestListener2 {
}
