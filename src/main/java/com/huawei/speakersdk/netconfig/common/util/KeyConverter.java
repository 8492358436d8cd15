package com.huawei.speakersdk.netconfig.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Turns key material of any length into a 128-bit AES key (the first half of its SHA-256).
 */
public final class KeyConverter {

    private KeyConverter() {
    }

    public static byte[] convert(byte[] material) {
        try {
            return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(material), 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
