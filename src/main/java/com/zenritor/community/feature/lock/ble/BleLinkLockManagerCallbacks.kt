/*
 * Combines the generic BLE manager callbacks with the lock's on/off state callback into a single
 * interface.
 */
package com.zenritor.community.feature.lock.ble

import com.zenritor.community.bluetooth.BleManagerCallbacks

interface BleLinkLockManagerCallbacks : BleManagerCallbacks, BleLinkLockCallback {

}
