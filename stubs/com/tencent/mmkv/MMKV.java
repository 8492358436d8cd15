/*
 * Stand-in for MMKV (com.tencent.mmkv), the key-value store whose work is done by a native library
 * that does not load in a JVM. Only the calls the app and the e-ID card SDK make: initialize,
 * defaultMMKV, encode and decodeString of strings. The values are kept, as MMKV keeps them, in the
 * app's files: here in the app's private preferences "mmkv.default" (the default instance's id).
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class MMKV {

    private static Context appContext;

    private final SharedPreferences store;

    private MMKV(SharedPreferences store) {
        this.store = store;
    }

    /** Sets the store's folder under the app's files; answers that folder. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        return new File(context.getFilesDir(), "mmkv").getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    public boolean encode(String key, String value) {
        return store.edit().putString(key, value).commit();
    }

    public String decodeString(String key) {
        return store.getString(key, null);
    }
}
