package com.galdarix.uhome.control.cloud.device;

/**
 * Receives the data a subscribed resource of a cloud device sends.
 */
public interface CloudDeviceListener {
    void onData(String transId, byte[] data);
}
