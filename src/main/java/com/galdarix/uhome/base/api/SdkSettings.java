package com.galdarix.uhome.base.api;

/**
 * Modes of the SDK: SMS login (the phone's own devices are linked to the login) and quiet mode
 * (no progress notices). Both are off.
 */
public class SdkSettings {
    private static final SdkSettings INSTANCE = new SdkSettings();

    private volatile boolean smsLogin;
    private volatile boolean quietMode;

    public static SdkSettings getInstance() {
        return INSTANCE;
    }

    public boolean isSmsLogin() {
        return smsLogin;
    }

    public boolean isQuietMode() {
        return quietMode;
    }
}
