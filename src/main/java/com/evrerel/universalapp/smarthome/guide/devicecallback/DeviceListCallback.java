/*
 * Callback invoked with no arguments when a device list operation completes.
 */
package com.evrerel.universalapp.smarthome.guide.devicecallback;

public interface DeviceListCallback {

    void onComplete();

}
