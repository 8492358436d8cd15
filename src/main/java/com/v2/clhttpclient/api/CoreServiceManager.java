package com.v2.clhttpclient.api;

import com.v2.clsdk.common.utils.MD5Utils;

/** The cloud client's signing of request contents with the product secret. */
public class CoreServiceManager {
    private static final CoreServiceManager INSTANCE = new CoreServiceManager();

    public static CoreServiceManager getInstance() {
        return INSTANCE;
    }

    /** The MD5 of the secret, "&" and the content, as the URL signatures are made. */
    public String signatureWithMD5V1(String secret, String content) {
        return MD5Utils.md5(secret + "&" + content);
    }
}
