package com.huawei.speakersdk.login;

import android.content.Context;

/**
 * The speaker SDK's own preference file.
 */
public final class PreferenceStore {
    static final String FILE = "speaker_sdk";

    private PreferenceStore() {
    }

    public static void put(Context context, String key, String value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void save(Context context, String key, String value) {
        put(context, key, value);
    }

    public static String get(Context context, String key, String defValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
