package com.evrerel.universalapp.smarthome.model;

/**
 * Scan callback that also reports each device as it is found and a failed scan.
 */
public interface ScanIotDevicesListener extends com.evrerel.universalapp.sdk.ScanIotDevicesListener {

    void onScanning(IotDevice iotDevice);

    void onFailed(String failMsg);
}
