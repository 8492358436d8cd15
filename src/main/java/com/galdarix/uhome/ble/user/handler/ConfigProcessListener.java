package com.galdarix.uhome.ble.user.handler;

/**
 * Hears the progress of a BLE config: its request sn, the state reached and the error, if any.
 */
public interface ConfigProcessListener {
    void onProgress(int sn, int state, int error);
}
