package com.v2.nhe.common.utils;

import com.facebook.soloader.SoLoader;

/**
 * Loads the camera SDK's native libraries, through SoLoader when that is enabled, else through
 * System.loadLibrary. A library that is not there is logged and skipped, so the next one is still
 * tried and the SDK's Java parts still run.
 */
public final class CLXSoLoader {

    private static volatile boolean useSoLoader;

    private CLXSoLoader() {
    }

    public static void enableSoLoder(boolean enable) {
        useSoLoader = enable;
    }

    /** True when the library is loaded. */
    public static boolean loadLibrary(String name) {
        try {
            if (useSoLoader) {
                SoLoader.loadLibrary(name);
            } else {
                System.loadLibrary(name);
            }
            return true;
        } catch (Throwable e) {
            android.util.Log.w("CLXSoLoader", "native library " + name + " not loaded: " + e);
            return false;
        }
    }
}
