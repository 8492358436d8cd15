package com.galdarix.uhome.usdk.api;

/**
 * The SDK core of one start: holds the init callback until the SDK stops.
 */
public class SdkCore {
    private static final SdkCore INSTANCE = new SdkCore();

    private InitCallback initCallback;

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    public synchronized void setInitCallback(InitCallback callback) {
        initCallback = callback;
    }

    public synchronized void stop() {
        initCallback = null;
    }
}
