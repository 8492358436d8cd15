package com.zenritor.community.bluetooth.callback.profile

import android.bluetooth.BluetoothDevice
import com.zenritor.community.bluetooth.data.Data

/**
 * Receives the data a device sent; data that could not be parsed goes to onInvalidDataReceived,
 * which ignores it unless overridden.
 */
interface ProfileDataCallback {
    fun onDataReceived(device: BluetoothDevice, data: Data)

    fun onInvalidDataReceived(device: BluetoothDevice, data: Data) {
    }
}
