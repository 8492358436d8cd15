package com.galdarix.library.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The id this app install presents to the cloud: made once and kept in the app's preferences.
 */
public class ClientIdUtils {
    private static final String PREFS = "usdk_client";
    private static final String KEY = "clientId";

    public static synchronized String createClientId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
