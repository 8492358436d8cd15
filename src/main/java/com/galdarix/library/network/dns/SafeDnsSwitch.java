package com.galdarix.library.network.dns;

/**
 * Switch of the SDK's safe DNS (the SAFE_DNS feature): while on, cloud host names are resolved by
 * the SDK's own resolver first.
 */
public class SafeDnsSwitch {
    private static volatile boolean enabled = true;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
