package com.zenritor.community.feature.scan;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import com.zenritor.community.feature.lock.ble.BleLinkLockManagerCallbacks;

/**
 * The callbacks a BleLockLinkManager reports to, handed on to the screen's Callback.
 */
public class BleLockCallback implements BleLinkLockManagerCallbacks, Callback {
    private final Callback callback;

    public BleLockCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onDeviceReady(@NonNull BluetoothDevice device) {
        callback.onDeviceReady(device);
    }

    @Override
    public void onError(@NonNull BluetoothDevice device, @NonNull String message, int errorCode) {
        callback.onError(device, message, errorCode);
    }

    @Override
    public void onStateChanged(@NonNull BluetoothDevice device, boolean on) {
        callback.onStateChanged(device, on);
    }
}
