package com.galdarix.uhome.control.cloud.json.notify;

// SHELL
public class CloudDeviceInfo {
}
