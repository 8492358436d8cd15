package com.huawei.speakersdk.netconfig.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

/**
 * Encrypts the values the speaker SDK keeps on the phone (tokens, agreement choices). The key is
 * made on first use and kept in the SDK's private preferences; name is the setting the value
 * belongs to. A value that cannot be decrypted reads as empty.
 */
public final class ConfigStore {
    private static final String FILE = "speaker_sdk_key";

    private ConfigStore() {
    }

    public static String encrypt(String name, String value, Context context) {
        byte[] out = CryptoUtil.whiteBoxEncrypt(Cipher.ENCRYPT_MODE,
                (value == null ? "" : value).getBytes(StandardCharsets.UTF_8), key(context));
        return out.length == 0 ? "" : Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String name, String value, Context context) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        byte[] data;
        try {
            data = Base64.decode(value, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return "";
        }
        return new String(CryptoUtil.whiteBoxEncrypt(Cipher.DECRYPT_MODE, data, key(context)), StandardCharsets.UTF_8);
    }

    private static synchronized String key(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        String key = sp.getString("key", null);
        if (key == null) {
            key = Base64.encodeToString(CryptoUtil.randomBytes(32), Base64.NO_WRAP);
            sp.edit().putString("key", key).apply();
        }
        return key;
    }
}
