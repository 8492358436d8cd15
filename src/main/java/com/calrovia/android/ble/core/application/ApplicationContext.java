package com.calrovia.android.ble.core.application;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the application context and the parameters given to the SDK at init.
 */
public class ApplicationContext {
    public static Context context;

    private static final Map<String, String> PARAMS = new HashMap<>();

    public static void putParams(String key, String value) {
        PARAMS.put(key, value);
    }

    public static String getParams(String key) {
        return PARAMS.get(key);
    }
}
