/*
 * Declares the callback that reports a Bluetooth device's on/off state change.
 */
package com.zenritor.community.feature.lock.ble

import android.bluetooth.BluetoothDevice

interface BleLinkLockCallback {
    fun onStateChanged(device: BluetoothDevice, on: Boolean)
}
