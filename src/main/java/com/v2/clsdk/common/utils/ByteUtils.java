package com.v2.clsdk.common.utils;

import java.nio.charset.StandardCharsets;

/** The P2P messages' binary fields: 4-byte little-endian integers and UTF-8 text. */
public class ByteUtils {

    /** The first four bytes as an unsigned little-endian number. */
    public static long fourBytesToLong(byte[] bytes) {
        return (bytes[0] & 0xFFL) | (bytes[1] & 0xFFL) << 8 | (bytes[2] & 0xFFL) << 16 | (bytes[3] & 0xFFL) << 24;
    }

    public static byte[] integerToFourBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static String byteArrayToString(byte[] data, int offset, int length) {
        return new String(data, offset, length, StandardCharsets.UTF_8);
    }
}
