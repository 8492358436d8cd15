package com.galdarix.uhome.usdk.api;

/**
 * Optional features of the uSDK, one bit each in the feature mask.
 */
public enum uSDKFeature {
    TRACE(1),
    TRACE_DNS(1 << 1),
    SAFE_DNS(1 << 2),
    TRACE_NET_SITUATION(1 << 3);

    public final int mask;

    uSDKFeature(int mask) {
        this.mask = mask;
    }
}
