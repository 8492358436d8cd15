/*
 * Joins any number of byte arrays into one new array in argument order, so {1,2} and {3} give
 * {1,2,3}; a null element throws.
 */
package com.calrovia.android.ble.core.util;

public final class ByteArrays {

    public static byte[] concat(byte[]... list) {
        // 获取总长度
        int len = 0;
        for (byte[] a : list) {
            len += a.length;
        }
        // 拼装
        byte[] out = new byte[len];
        int i = 0;
        for (byte[] a : list) {
            System.arraycopy(a, 0, out, i, a.length);
            i += a.length;
        }
        return out;
    }
}
