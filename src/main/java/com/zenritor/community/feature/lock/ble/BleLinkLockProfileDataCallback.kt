/*
 * Base data callback for the lock profile: by default it treats every received packet as invalid
 * and leaves state reporting to subclasses.
 */
package com.zenritor.community.feature.lock.ble

import android.bluetooth.BluetoothDevice

import com.zenritor.community.bluetooth.callback.profile.ProfileDataCallback
import com.zenritor.community.bluetooth.data.Data

abstract class BleLinkLockProfileDataCallback : ProfileDataCallback, BleLinkLockCallback {

    override fun onDataReceived(device: BluetoothDevice, data: Data) {
        onInvalidDataReceived(device, data)
    }

}
