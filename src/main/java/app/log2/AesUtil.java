/*
 * Encrypts and decrypts strings with AES under a key derived from a password, carrying the
 * ciphertext as uppercase hex. encrypt turns the password into a 128-bit key, encrypts the
 * string's bytes and hex-encodes the result; decrypt rebuilds the key, decodes the hex and
 * decrypts. Ciphertext only decrypts where deriveKey takes the same branch it took when
 * encrypting.
 */
package app.log2;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    /**
     * Used in place of an empty or null password by both encrypt and decrypt, so text encrypted
     * without a password decrypts only without one too.
     */
    private static String deFaultPass = "DEFAULT_PASSWORD_PLACEHOLDER";
    public static String encrypt(String password,String content) throws Exception {
        // Empty or null content gives null, not an empty hex string.
        if (TextUtils.isEmpty(content)) return null;
        if (TextUtils.isEmpty(password)) password = deFaultPass;
        // getBytes and new String in decrypt both use the platform default charset, so both ends
        // must share it.
        return bytesToHex(aesEncrypt(deriveKey(password.getBytes()), content.getBytes()));

    }

    public static String decrypt(String password, String content) throws Exception {
        if (TextUtils.isEmpty(content)) return null;
        if (TextUtils.isEmpty(password)) password = deFaultPass;



        byte[] dec = aesDecrypt(deriveKey(password.getBytes()), hexToBytes(content));

        return new String(dec);
    }

    private static byte[] deriveKey(byte[] password) throws Exception {
        try {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            // The key comes from a SecureRandom seeded with the password bytes, so encrypt and
            // decrypt must rebuild it on the same provider.
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
            sr.setSeed(password);
            kgen.init(128, sr);
            SecretKey skey = kgen.generateKey();
            byte[] raw = skey.getEncoded();
            return raw;
        } catch (NoSuchProviderException e) {
            // Where the Crypto provider is gone nothing could be encrypted, so no stored value
            // needs the old key.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password);
            // Keeps the first 16 of the 32 digest bytes, the same 128-bit length as the generated
            // key.
            byte[] raw = Arrays.copyOf(digest, 16);
            return raw;
        }
    }

    private static byte[] aesEncrypt(byte[] key, byte[] clear) throws Exception {
        SecretKeySpec skeyspec = new SecretKeySpec(key, "AES");
        // Giving only "AES" leaves mode and padding to the provider, so aesDecrypt asks for the
        // same transformation.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeyspec);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    private static byte[]
    aesDecrypt(byte[] key, byte[] encrypted) throws Exception {
        SecretKeySpec skeyspec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeyspec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }

    public static byte[] hexToBytes(String hexString) {
        // Odd-length input drops its last character; each pair parses as 0 to 255, e.g. "FF" gives
        // 255, which byteValue turns into -1; a non-hex pair throws NumberFormatException.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2),
                    16).byteValue();
        return result;
    }

    public static String bytesToHex(byte[] data) {
        if (data == null) {
            return "";
        } else {
            StringBuffer hexBuf = new StringBuffer(2 * data.length);
            for (int i = 0; i < data.length; i++) {
                appendHexByte(hexBuf, data[i]);
            }
            return hexBuf.toString();
        }
    }


    private static void appendHexByte(StringBuffer hexBuf, byte b) {
        char chars[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};
        // Shift binds tighter than &, so this is (b >> 4) & 0xf; for b = -1 the sign-extended
        // shift is still -1 and masking gives 15, 'F'.
        hexBuf.append(chars[b >> 4 & 0xf]);
        hexBuf.append(chars[b & 0xf]);
    }

}
