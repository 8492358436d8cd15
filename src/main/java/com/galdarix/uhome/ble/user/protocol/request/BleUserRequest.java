package com.galdarix.uhome.ble.user.protocol.request;

// SHELL
public class BleUserRequest {
}
