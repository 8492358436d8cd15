package com.galdarix.uhome.smart.device;

// SHELL
public class SmartDevice {
}
