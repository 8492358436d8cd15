package com.huawei.speakersdk.login;

import android.content.Context;

/**
 * Reads and writes the agreement settings; the values are already encrypted by ConfigStore.
 */
final class WhiteBoxCipher {

    private WhiteBoxCipher() {
    }

    static String getString(Context context, String key, String defValue) {
        return PreferenceStore.get(context, key, defValue);
    }

    static void putString(Context context, String key, String value) {
        PreferenceStore.put(context, key, value);
    }
}
