package com.huawei.speakersdk.netconfig;

/**
 * The network configuration as the agreement dialog reaches it; the state is NetConfigManager2's.
 */
public class NetConfigManager {
    private static final NetConfigManager INSTANCE = new NetConfigManager();

    public static NetConfigManager getInstance() {
        return INSTANCE;
    }

    public void clearConfig(String accessToken) {
        NetConfigManager2.getInstance().clearConfig(accessToken);
    }
}
