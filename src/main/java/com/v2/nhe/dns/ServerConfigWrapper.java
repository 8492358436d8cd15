package com.v2.nhe.dns;

/**
 * Holds the SDK's server configuration for one init; uninit() drops it so that the next init
 * starts afresh.
 */
public class ServerConfigWrapper {
    private static volatile ServerConfigWrapper instance;

    public static ServerConfigWrapper getInstance() {
        if (instance == null) {
            synchronized (ServerConfigWrapper.class) {
                if (instance == null) {
                    instance = new ServerConfigWrapper();
                }
            }
        }
        return instance;
    }

    public void uninit() {
        instance = null;
    }
}
