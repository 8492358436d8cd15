package com.v2.clsdk;

import android.content.Context;

import com.v2.clhttpclient.api.BaseConfiguration;
import com.v2.clhttpclient.api.protocol.device.IDevice;
import com.v2.clhttpclient.api.protocol.hemu.IHemuApi;
import com.v2.clsdk.dns.CLDNS;

import java.util.Map;

/**
 * The older SDK package's name for the camera SDK's core (com.v2.nhe.CLSDK), as the v2 client's
 * proxy (com.v2.proxy.CLInvocationHandler) starts it: init starts that core and getInstance is its
 * instance. The v2 client's device and HeMu modules are kept here.
 */
public final class CLSDK {

    private static volatile IDevice sDevice;
    private static volatile IHemuApi sHemuApi;

    private CLSDK() {
    }

    public static com.v2.nhe.CLSDK getInstance() {
        return com.v2.nhe.CLSDK.getInstance();
    }

    public static boolean init(Context context, String productKey, String productSecret, CLDNS.ServerEnv env) {
        return com.v2.nhe.CLSDK.init(context, productKey, productSecret, env);
    }

    /**
     * The start with the SDK's mandatory params, which carry the product key and secret
     * (BaseConfiguration.KEY_PRODUCT_KEY, KEY_PRODUCT_SECRET); the core takes no device constraint
     * config.
     */
    public static boolean init(Context context, CLDNS.ServerEnv env, Map<String, String> mandatoryParams,
            String devConstraintConfig) {
        return init(context, mandatoryParams == null ? null : mandatoryParams.get(BaseConfiguration.KEY_PRODUCT_KEY),
                mandatoryParams == null ? null : mandatoryParams.get(BaseConfiguration.KEY_PRODUCT_SECRET), env);
    }

    public static void setDeviceApi(IDevice device, IHemuApi hemuApi) {
        sDevice = device;
        sHemuApi = hemuApi;
    }
}
