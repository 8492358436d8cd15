package com.huawei.speakersdk.login;

import com.huawei.speakersdk.netconfig.NetConfigManager2;

/**
 * Hands the access token to the device, account and skill parts of the network configuration.
 */
final class TokenSync {

    private TokenSync() {
    }

    static void syncDeviceToken(String accessToken, boolean enable) {
        sync(accessToken, "device", enable);
    }

    static void syncAccountToken(String accessToken, boolean enable) {
        sync(accessToken, "account", enable);
    }

    static void syncSkillToken(String accessToken, boolean enable) {
        sync(accessToken, "skill", enable);
    }

    private static void sync(String accessToken, String kind, boolean enable) {
        NetConfigManager2.getInstance().putToken(accessToken, kind, enable ? accessToken : null);
    }
}
