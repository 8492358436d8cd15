package com.galdarix.uhome.smart.device.listener;

// SHELL
public interface SmartDeviceListener {
}
