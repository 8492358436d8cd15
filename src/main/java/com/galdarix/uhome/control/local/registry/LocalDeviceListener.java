package com.galdarix.uhome.control.local.registry;

// SHELL
public interface LocalDeviceListener {
}
