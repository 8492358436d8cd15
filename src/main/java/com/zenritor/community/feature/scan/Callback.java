package com.zenritor.community.feature.scan;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

/**
 * What a screen hears of one Bluetooth door lock link: the lock is ready for commands, the link
 * failed, or the lock reported its state (true: opened).
 */
public interface Callback {
    void onDeviceReady(@NonNull BluetoothDevice device);

    void onError(@NonNull BluetoothDevice device, @NonNull String message, int errorCode);

    void onStateChanged(@NonNull BluetoothDevice device, boolean connectedValue);
}
