package app.log2;

import java.security.GeneralSecurityException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a raw key, and hex text of bytes. "PKCS7Padding" is the AES name of PKCS5Padding, so it
 * is asked for under that name where a provider only knows the latter.
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    public static byte[] encryptAes(String transformation, byte[] key, byte[] data) throws GeneralSecurityException {
        return aes(Cipher.ENCRYPT_MODE, transformation, key, data);
    }

    public static byte[] decryptAes(String transformation, byte[] key, byte[] data) throws GeneralSecurityException {
        return aes(Cipher.DECRYPT_MODE, transformation, key, data);
    }

    private static byte[] aes(int mode, String transformation, byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance(transformation);
        } catch (GeneralSecurityException e) {
            cipher = Cipher.getInstance(transformation.replaceAll("(?i)pkcs7padding", "PKCS5Padding"));
        }
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    public static String bytesToHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static byte[] hexToBytes(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
