package com.galdarix.uhome.control.base.notify;

// SHELL
public interface DeviceEventListener {
}
