package app.smarthome.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 utilities.
 */
public class Md5Util {
    /**
     * Returns an MD5 digest instance.
     *
     * @return MessageDigest
     */
    public static MessageDigest getMd5Digest() {
        return getDigest("MD5");
    }

    /**
     * Returns a digest instance for the given algorithm.
     *
     * @param algorithm String
     * @return MessageDigest
     */
    public static MessageDigest getDigest(String algorithm) {
        try {
            // Each call gets a new MessageDigest, so instances are never shared between threads.
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked so callers need not declare NoSuchAlgorithmException.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Computes the MD5 digest of the data.
     *
     * @param data byte[]
     * @return byte[]
     */
    public static byte[] digestMd5(byte[] data) {
        // Always 16 bytes for MD5, whatever the input length.
        return getMd5Digest().digest(data);
    }

    /**
     * Computes the MD5 digest of the data as a hex string.
     *
     * @param data byte[]
     * @return String
     */
    public static String digestHex(byte[] data) {
        return HexUtil.toHexString(digestMd5(data));
    }
}
