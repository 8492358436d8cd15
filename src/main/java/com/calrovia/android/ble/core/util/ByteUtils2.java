/*
 * Reads a byte as unsigned: masking with 0xFF turns -1 into 255.
 */
package com.calrovia.android.ble.core.util;

public final class ByteUtils2 {

   public static int toInt(byte b) {
        return b&0xFF;
    }
}
