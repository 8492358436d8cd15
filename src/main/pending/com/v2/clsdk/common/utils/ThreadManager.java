package com.v2.clsdk.common.utils;

/**
 * The older SDK package's name for the SDK's thread pool, com.v2.nhe.common.utils.ThreadManager.
 */
public final class ThreadManager {

    private ThreadManager() {
    }

    public static com.v2.nhe.common.utils.ThreadManager getInstance() {
        return com.v2.nhe.common.utils.ThreadManager.getInstance();
    }
}
