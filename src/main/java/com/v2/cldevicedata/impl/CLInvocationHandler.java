package com.v2.cldevicedata.impl;

import com.bradevio.cldevicedata.CdsType;
import com.v2.cldevicedata.protocol.IDeviceData;
import com.v2.clhttpclient.api.BaseConfiguration;
import com.v2.clhttpclient.api.interfaces.IDns;
import com.v2.clsdk.common.CLLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Hands out the v2 client's device data object as a proxy over the interfaces of the class given
 * (CLDeviceData). The v2 client makes no device data request (the app's camera data comes through
 * the HeMu SDK and the bradevio client), so each call is answered as a failed one is by the
 * bradevio handler: null (or false, 0, "").
 */
public class CLInvocationHandler implements InvocationHandler {

    private static final String TAG = "CLInvocationHandler";

    public IDeviceData createInstance(Class<?> clazz, IDns dns, BaseConfiguration config, CdsType type) {
        return (IDeviceData) Proxy.newProxyInstance(clazz.getClassLoader(), clazz.getInterfaces(), this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        CLLog.i(TAG, "no device data request " + method.getName());
        Class<?> type = method.getReturnType();
        if (String.class == type) {
            return "";
        }
        if (boolean.class == type) {
            return false;
        }
        if (int.class == type) {
            return 0;
        }
        if (long.class == type) {
            return 0L;
        }
        return null;
    }
}
