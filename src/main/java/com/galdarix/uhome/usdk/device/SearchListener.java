package com.galdarix.uhome.usdk.device;

/**
 * Devices found and lost by a search.
 */
public interface SearchListener {
    void onDeviceFound(SearchedDevice device);

    void onDeviceLost(SearchedDevice device);
}
