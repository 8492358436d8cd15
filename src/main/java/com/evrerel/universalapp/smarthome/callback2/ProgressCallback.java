/*
 * Receives progress reports as a value paired with an index.
 */
package com.evrerel.universalapp.smarthome.callback2;

public interface ProgressCallback {
    void onProgress(int value, int Index);
}
