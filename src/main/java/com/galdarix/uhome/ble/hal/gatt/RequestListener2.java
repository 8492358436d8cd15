package com.galdarix.uhome.ble.hal.gatt;

/**
 * Runs the request at the head of a RequestQueue.
 */
public interface RequestListener2 {
    void onRequest(GattRequest request);
}
