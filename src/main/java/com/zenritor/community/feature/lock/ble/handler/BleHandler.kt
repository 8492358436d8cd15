package com.zenritor.community.feature.lock.ble.handler

import com.zenritor.community.bluetooth.data.Data
import java.util.UUID

/**
 * One maker's Bluetooth lock protocol: the GATT service and characteristics to use, and how a
 * notification from the lock reads (door opened, random seed sent, or unknown).
 */
interface BleHandler {
    fun getServiceUuid(): UUID

    fun getWriteUuid(): UUID

    fun getNotifyUuid(): UUID

    fun notify(data: Data?): ResCode

    enum class ResCode {
        ON, RANDOMSEED, UNKNOWN
    }
}
