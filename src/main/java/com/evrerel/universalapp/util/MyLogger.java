package com.evrerel.universalapp.util;

import app.log2.TagLogger;

/**
 * The app's tagged logger under the name the Kotlin screens use.
 */
public final class MyLogger {

    private MyLogger() {
    }

    public static TagLogger getLogger(String tag) {
        return TagLogger.getLogger(tag);
    }
}
