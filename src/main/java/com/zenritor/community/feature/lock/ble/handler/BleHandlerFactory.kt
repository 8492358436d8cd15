/*
 * Maps a lock's device type to a BleHandler that supplies the GATT service, write and notify UUIDs
 * and turns each notification payload into a ResCode. Callers pass a BleDevice to create, then use
 * the returned handler's UUIDs and route incoming Data through its notify. All three handlers
 * share the same service UUID. Each notify first converts the payload with
 * BlinKData.x16BufferToStr and then matches that string, ignoring case.
 */
package com.zenritor.community.feature.lock.ble.handler

import com.zenritor.community.bluetooth.data.Data
import com.zenritor.community.feature.lock.ble.data.BleDevice
import com.zenritor.community.feature.lock.ble.data.BlinKData
import java.util.UUID

object BleHandlerFactory {
    val TAG = BleHandlerFactory::class.java.simpleName

    // Picks the handler matching the lock's device type
    fun create(device: BleDevice): BleHandler {
        // Only dtype 3 and 4 get dedicated handlers; any other value, such as 0 or 7, falls back
        // to UniBleHandler.
        return when (device.dtype) {
            3 -> TtBleHandler()
            4 -> DlBleHandler()
            else -> UniBleHandler()
        }
    }

    class UniBleHandler : BleHandler {
        companion object {
            private val UUID_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb")
            private val UUID_WRITE = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")
            /**
             * Notifications arrive on ffe2 here, a different characteristic from the ffe1 one used
             * for writes.
             */
            private val UUID_NOTIFY = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb")
        }

        override fun getServiceUuid(): UUID {
            return UUID_SERVICE
        }

        override fun getWriteUuid(): UUID {
            return UUID_WRITE
        }

        override fun getNotifyUuid(): UUID {
            return UUID_NOTIFY
        }

        override fun notify(data: Data?): BleHandler.ResCode {
            // A null payload yields UNKNOWN rather than throwing.
            if (data == null) {
                return BleHandler.ResCode.UNKNOWN
            }
            val buffer = data.value
            val result = BlinKData.x16BufferToStr(buffer!!)
            // Both the byte count and the string pattern must match. A 12-byte payload that starts
            // with AA03000000 and ends with BB is ON. An 8-byte payload framed by AABB and CCDD is
            // RANDOMSEED. Anything else is UNKNOWN.
            return when {
                data.size() == 12 && result.startsWith("AA03000000", true)
                        && result.endsWith("BB", true) -> {
                    BleHandler.ResCode.ON
                }
                data.size() == 8 && result.startsWith("AABB", true)
                        && result.endsWith("CCDD", true) -> {
                    BleHandler.ResCode.RANDOMSEED
                }
                else -> BleHandler.ResCode.UNKNOWN
            }
        }
    }

    class TtBleHandler : BleHandler {
        companion object {
            private val UUID_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb")
            private val UUID_WRITE = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")
            /**
             * Write and notify share the ffe1 characteristic for this device type.
             */
            private val UUID_NOTIFY = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")
        }

        override fun getServiceUuid(): UUID {
            return UUID_SERVICE
        }

        override fun getWriteUuid(): UUID {
            return UUID_WRITE
        }

        override fun getNotifyUuid(): UUID {
            return UUID_NOTIFY
        }

        override fun notify(data: Data?): BleHandler.ResCode {
            if (data == null) {
                return BleHandler.ResCode.UNKNOWN
            }
            val buffer = data.value
            val result = BlinKData.x16BufferToStr(buffer!!)
            return when {
                // This checks the converted string's length, not the byte count. A six-character
                // result whose last character is not E or e is ON, while one ending in E, or of
                // any other length, is UNKNOWN.
                result.length == 6 && !result.endsWith("E", true) -> {
                    BleHandler.ResCode.ON
                }
                else -> BleHandler.ResCode.UNKNOWN
            }
        }
    }

    class DlBleHandler : BleHandler {
        companion object {
            private val UUID_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb")
            private val UUID_WRITE = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")
            /**
             * As in TtBleHandler, notify reuses the ffe1 write characteristic.
             */
            private val UUID_NOTIFY = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")
        }

        override fun getServiceUuid(): UUID {
            return UUID_SERVICE
        }

        override fun getWriteUuid(): UUID {
            return UUID_WRITE
        }

        override fun getNotifyUuid(): UUID {
            return UUID_NOTIFY
        }

        override fun notify(data: Data?): BleHandler.ResCode {
            if (data == null) {
                return BleHandler.ResCode.UNKNOWN
            }
            val buffer = data.value
            val result = BlinKData.x16BufferToStr(buffer!!)
            // Same rules as UniBleHandler.notify; only the notify UUID differs between the two
            // handlers.
            return when {
                data.size() == 12 && result.startsWith("AA03000000", true)
                        && result.endsWith("BB", true) -> {
                    BleHandler.ResCode.ON
                }
                data.size() == 8 && result.startsWith("AABB", true)
                        && result.endsWith("CCDD", true) -> {
                    BleHandler.ResCode.RANDOMSEED
                }
                else -> {
                    BleHandler.ResCode.UNKNOWN
                }
            }
        }
    }
}
