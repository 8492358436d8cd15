package com.v2.nhe;

/**
 * Base of the camera SDK's entry class: keeps the product key and secret that the SDK was
 * started with, for the requests and signatures that need them.
 */
public abstract class BaseSDK {

    public static final String sdkVersion = "2.0";

    private static volatile String productKey;
    private static volatile String productSecret;

    protected BaseSDK(String productKey, String productSecret) {
        BaseSDK.productKey = productKey;
        BaseSDK.productSecret = productSecret;
    }

    public static String getProductKey() {
        return productKey;
    }

    public static String getProductSecret() {
        return productSecret;
    }
}
