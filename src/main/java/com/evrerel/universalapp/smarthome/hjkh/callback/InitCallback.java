/*
 * Callback with success and failure signals, neither carrying data, for an init step.
 */
package com.evrerel.universalapp.smarthome.hjkh.callback;

/**
 * init callback
 */

public interface InitCallback {
    void onSuccess();

    void onFail();
}
