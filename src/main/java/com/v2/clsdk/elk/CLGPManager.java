package com.v2.clsdk.elk;

/** The camera SDK's telemetry (see com.v2.nhe.elk.CLGPManager), under the older package name. */
public class CLGPManager extends com.v2.nhe.elk.CLGPManager {
    private static final CLGPManager INSTANCE = new CLGPManager();

    public static CLGPManager getInstance() {
        return INSTANCE;
    }
}
