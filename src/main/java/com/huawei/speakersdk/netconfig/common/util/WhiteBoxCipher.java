package com.huawei.speakersdk.netconfig.common.util;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES cipher of the speaker SDK. There is no built-in key table: getKeyBase returns none, and the
 * keys come from ConfigStore, one per installation.
 */
public final class WhiteBoxCipher {
    private static final int IV_LENGTH = 12;

    private WhiteBoxCipher() {
    }

    public static byte[] getKeyBase() {
        return null;
    }

    public static byte[] deriveKey(byte[] base, byte[] targetKey) {
        byte[] key = new byte[Math.min(base.length, targetKey.length)];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) (base[i] ^ targetKey[i]);
        }
        return key;
    }

    /**
     * AES-GCM. Encryption puts a random IV before the cipher text; decryption reads it back.
     * Returns an empty array when the data or key is unusable.
     */
    public static byte[] crypt(int cryptMode, byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            if (cryptMode == Cipher.ENCRYPT_MODE) {
                byte[] iv = new byte[IV_LENGTH];
                new SecureRandom().nextBytes(iv);
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, new GCMParameterSpec(128, iv));
                byte[] body = cipher.doFinal(data);
                byte[] out = new byte[IV_LENGTH + body.length];
                System.arraycopy(iv, 0, out, 0, IV_LENGTH);
                System.arraycopy(body, 0, out, IV_LENGTH, body.length);
                return out;
            }
            if (data.length <= IV_LENGTH) {
                return new byte[0];
            }
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new GCMParameterSpec(128, data, 0, IV_LENGTH));
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
