package com.galdarix.uhome.ble.user.protocol.response;

// SHELL
public class BleUserResponse {
}
