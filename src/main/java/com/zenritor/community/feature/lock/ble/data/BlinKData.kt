/*
 * Builds the byte payloads sent to the lock and converts between byte arrays, hex text and
 * two-digit decimal text. turnOn assembles a hex string from a prefix, the seed, the id in hex and
 * a suffix. It turns that string into bytes with strToX16Buffer and passes them with a 32-byte key
 * to ByteUtil.encrypt. The conversion helpers read their input in character pairs, drop a trailing
 * odd character and skip pairs that fail to parse. The object holds no state.
 */
package com.zenritor.community.feature.lock.ble.data

import common.util.crypto.ByteUtil

import com.zenritor.community.bluetooth.data.Data

object BlinKData {

    private val HEX_CHARS = "0123456789ABCDEF".toCharArray()

    /**
     * Example: [0x0A, 0xFF] gives "0AFF"; masking the high nibble before shifting keeps negative
     * bytes in 0..15.
     */
    @JvmStatic
    fun x16BufferToStr(bytes: ByteArray): String {
        val sb = StringBuffer()
        for (i in bytes.indices) {
            sb.append(HEX_CHARS[bytes[i].toInt() and 0xF0 ushr 4]).append(HEX_CHARS[bytes[i].toInt() and 0x0F])
        }
        return sb.toString()
    }

    /**
     * Each hex pair becomes a decimal of at least two digits: "0A1F" gives "1031", and "FF" gives
     * "255".
     */
    @JvmStatic
    fun x16StringToStr(str: String?): String? {
        if (str.isNullOrEmpty()) return null
        val sb = StringBuffer()
        for (i in 0 until str.length / 2) {
            try {
                val value = String.format("%02d", str.substring(i * 2, i * 2 + 2).toInt(16) and 0xFF)
                sb.append(value)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return sb.toString()
    }

    /**
     * Reverses x16StringToStr for values 0..99: "1031" gives "0A1F". A pair that is not decimal is
     * skipped after its stack trace is printed.
     */
    @JvmStatic
    fun strToX16String(str: String?): String? {
        if (str.isNullOrEmpty()) return null
        val sb = StringBuffer()
        var value: String
        val tmp = str.length / 2
        if (tmp > 0) {
            for (i in 0 until tmp) {
                try {
                    value = str.substring(i * 2, i * 2 + 2)
                    val p = value.toInt() and 0xFF
                    sb.append(HEX_CHARS[(p and 0xF0) ushr 4])
                        .append(HEX_CHARS[p and 0xF])
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        return sb.toString()
    }

    /**
     * The array is half the text length, so "0AFF" gives [0x0A, 0xFF]. A pair that fails to parse
     * leaves a zero byte in its slot.
     */
    @JvmStatic
    fun strToX16Buffer(str: String?): ByteArray? {
        if (str.isNullOrEmpty()) return null
        val buffer = ByteArray(str.length / 2)
        for (i in buffer.indices) {
            try {
                val value = str.substring(i * 2, i * 2 + 2)
                buffer[i] = (value.toInt(16) and 0xFF).toByte()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return buffer
    }

    //产生上锁时发送的随机码
    @JvmStatic
    fun randomSeed(): Data {
        val strRan = "AABBF0CCDD"
        val bytRan: ByteArray? = strToX16Buffer(strRan)
        return Data(bytRan)
    }

    //关门
    private const val STATE_OFF = "AA0200000002000A02F835BB"

    @JvmStatic
    fun turnOff(id: String): Data {
        return Data(strToX16Buffer(STATE_OFF))
    }

    //开门
    @JvmStatic
    fun turnOn(id: String, dtype: Int, seed: String?, secretKey: String ): Data {
        if (dtype == 3 || secretKey == "") {
            val abc = byteArrayOf(0xc5.toByte(), 0x04, 0x99.toByte(), 0x99.toByte(), 0x99.toByte(), 0x99.toByte(),
                0x99.toByte(), 0x99.toByte(), 0x99.toByte(), 0x99.toByte(), 0xaa.toByte()
            )
            // Bytes 2 through 9 are overwritten with the character codes of the literal, one
            // character per byte.
            abc[2] = "12345678"[0].toByte()
            abc[3] = "12345678"[1].toByte()
            abc[4] = "12345678"[2].toByte()
            abc[5] = "12345678"[3].toByte()
            abc[6] = "12345678"[4].toByte()
            abc[7] = "12345678"[5].toByte()
            abc[8] = "12345678"[6].toByte()
            abc[9] = "12345678"[7].toByte()
            return Data(abc)
        }
        val strOne = "424C45"
        val mhs = secretKey
        val strThr = strToX16String(id)
        val end = "BB"
        // The seed must be even-length hex text so that the later pairs stay aligned; for example,
        // id "1031" adds "0A1F".
        val s: String = strOne + seed + "0000" + strThr + end
        val buffer = strToX16Buffer(s)
        if (buffer != null) buffer.size.toByte() else ""
        // The secret key's UTF-8 bytes fill this buffer from the start, and any remaining bytes
        // stay zero.
        val skey = ByteArray(32)
        for (i in skey.indices) { //激活秘钥
            skey[i] = 0
        }
        val bytKey = mhs.toByteArray()
        val len = bytKey.size
        if (len > 0) {
            var i = 0
            while (i < len) {
                skey[i] = bytKey[i]
                i++
            }
        }
        return Data(ByteUtil.encrypt(buffer, skey))
    }
}
