package com.galdarix.uhome.smart.model.listener;

/**
 * Hears the smart device service's devices, auth token and cloud state.
 */
public interface SmartListener {
    void onDeviceAdd(String devId);

    void onDeviceDel(String devId);

    void onAuthToken(int code, String token);

    void onCloudState(int state);
}
