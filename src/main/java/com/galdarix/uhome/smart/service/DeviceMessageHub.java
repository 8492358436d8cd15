package com.galdarix.uhome.smart.service;

// SHELL
public class DeviceMessageHub {
}
