package com.galdarix.library.common.util;

import android.content.Context;

/**
 * The context of the running SDK, set at start and cleared at stop.
 */
public class SdkRuntime {
    private static volatile Context context;

    public static void initialize(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static void reset() {
        context = null;
    }
}
