package com.v2.clhttpclient.api.impl.device;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device data calls' share tokens: the token that the cloud gave for each shared camera (by
 * share id), which the data and thumbnail URLs of that camera carry instead of the account's.
 */
public class Data {
    private static final Map<String, String> shareTokens = new ConcurrentHashMap<>();

    public static void putShareToken(String shareId, String token) {
        if (!TextUtils.isEmpty(shareId) && token != null) {
            shareTokens.put(shareId, token);
        }
    }

    /** The share's token, or null when shareId is empty or has none. */
    public static String getShareToken(String shareId) {
        return TextUtils.isEmpty(shareId) ? null : shareTokens.get(shareId);
    }

    public static boolean removeShareToken(String shareId) {
        return !TextUtils.isEmpty(shareId) && shareTokens.remove(shareId) != null;
    }
}
