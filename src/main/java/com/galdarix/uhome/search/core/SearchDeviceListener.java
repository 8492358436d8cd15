package com.galdarix.uhome.search.core;

/**
 * Devices that the search finds and loses; from tells why a device was lost.
 */
public interface SearchDeviceListener {
    void onDeviceAdded(SearchDeviceInfo device);

    void onDeviceRemoved(SearchDeviceInfo device, int from);
}
