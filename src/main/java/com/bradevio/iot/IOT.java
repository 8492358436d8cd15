package com.bradevio.iot;

import android.content.Context;

import com.v2.nhe.CLSDK;
import com.v2.nhe.CLXSDKInitCallback;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.dns.CLDNS;
import com.v2.proxy.nhe.CLInvocationHandler;
import com.v2.proxy.nhe.SDKProtocol;

/**
 * The camera SDK's entry point. init() starts the SDK and builds the proxy over its modules
 * (CLInvocationHandler.initSDK); getInstance() hands that proxy out. Never created itself: the
 * proxy is built from the interface that this class implements.
 */
public abstract class IOT implements SDKProtocol {

    private static volatile SDKProtocol sdk;

    private IOT() {
    }

    /** Only the first call starts the SDK and returns true. */
    public static synchronized boolean init(Context context, String productKey, String productSecret,
            CLDNS.ServerEnv env) {
        if (sdk != null) {
            return false;
        }
        sdk = CLInvocationHandler.initSDK(IOT.class, context, productKey, productSecret, env);
        return true;
    }

    public static boolean isInited() {
        return sdk != null;
    }

    /** Throws until init() has run. */
    public static SDKProtocol getInstance() {
        if (sdk == null) {
            throw new IllegalStateException("Not initialized yet!!!");
        }
        return sdk;
    }

    /** Must be called before init(); see CLSDK.enableAutoDns. */
    public static void enableAutoDns(CLXSDKInitCallback callback, int retryTimes) {
        CLSDK.enableAutoDns(callback, retryTimes);
    }

    public static void enableDebugLog(boolean enable) {
        CLLog.setDebug(enable);
    }
}
