package com.galdarix.uhome.smart.service;

import com.galdarix.uhome.base.dispatch.MainDispatcher;
import com.galdarix.uhome.base.service.BaseNative;

/**
 * The native smart module (in the vendor library that BaseNative loads). Its notifies come back
 * through MainDispatcher.
 */
public class NativeSdk extends BaseNative {
    private static final NativeSdk INSTANCE = new NativeSdk();

    private NativeSdk() {
        setUserPackageReceive(MainDispatcher.getInstance());
    }

    public static NativeSdk getInstance() {
        return INSTANCE;
    }

    public native int start(String host, int port, String path, String devIdPrefix);

    public native int stop();

    public native int restartGateway();

    public native int refreshMdns();

    public native String addDevice(String devId, String mac, String productId, String productType,
            String sdkVersion, boolean isAuthDevice);

    public native int delDevice(String devId);

    public native int reportStatus(String devId, String json);

    public native int reportAlarm(String devId, String json);

    public native int reportBigData(String devId, String path, String value, int len);

    public native int bindWindow(String devId, String sn);

    public native int businessUp(String devId, String name, byte[] data, int len);

    public native int readResponse(String devId, int code, String data, int value);

    public native int writeResponse(String devId, int code, String value);

    public native int opResponse(String devId, int code, String json, String value);

    @Override
    public int getTo() {
        return 7;
    }
}
