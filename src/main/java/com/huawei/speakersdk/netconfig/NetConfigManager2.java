package com.huawei.speakersdk.netconfig;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the tokens the network configuration of a speaker uses, per access token.
 */
public class NetConfigManager2 {
    private static final NetConfigManager2 INSTANCE = new NetConfigManager2();
    private final Map<String, Map<String, String>> tokens = new HashMap<>();
    private Context context;

    public static NetConfigManager2 getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String accessToken) {
        this.context = context;
        if (accessToken != null && !tokens.containsKey(accessToken)) {
            tokens.put(accessToken, new HashMap<String, String>());
        }
    }

    public synchronized void putToken(String accessToken, String kind, String token) {
        init(context, accessToken);
        tokens.get(accessToken).put(kind, token);
    }

    public synchronized String getToken(String accessToken, String kind) {
        Map<String, String> map = tokens.get(accessToken);
        return map == null ? null : map.get(kind);
    }

    public synchronized void clearConfig(String accessToken) {
        tokens.remove(accessToken);
    }
}
