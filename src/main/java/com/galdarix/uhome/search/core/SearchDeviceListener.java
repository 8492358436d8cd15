package com.galdarix.uhome.search.core;

// SHELL
public interface SearchDeviceListener {
}
