package com.bradevio.cldevicedata.impl;

import com.bradevio.cldevicedata.CLDeviceData;
import com.bradevio.cldevicedata.CdsType;
import com.bradevio.cldevicedata.protocol.IDeviceData;
import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.interfaces.IDns;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Hands out a device data object as a proxy over the interfaces of the class given: each call goes
 * to a CLDeviceData, and one that throws is only logged, giving null (or false, 0, "").
 */
public class CLInvocationHandler implements InvocationHandler {

    private Object target;

    public IDeviceData createInstance(Class<?> clazz, IDns dns, BaseConfiguration config, CdsType type) {
        // Only DYNAMIC exists: the data object asks the DNS for its server on each request.
        target = new CLDeviceData(dns, config);
        return (IDeviceData) Proxy.newProxyInstance(clazz.getClassLoader(), clazz.getInterfaces(), this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            return method.invoke(target, args);
        } catch (Exception e) {
            e.printStackTrace();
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
            if (short.class == type) {
                return (short) 0;
            }
            return null;
        }
    }
}
