package com.galdarix.uhome.search.core;

// SHELL
public class SearchDeviceInfo {
}
