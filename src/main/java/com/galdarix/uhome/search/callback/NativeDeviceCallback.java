package com.galdarix.uhome.search.callback;

// SHELL
public interface NativeDeviceCallback {
}
