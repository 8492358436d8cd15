/*
 * Builds an IDevice proxy whose calls are forwarded, by method signature, to newly created
 * DataImpl and IotImpl objects. createInstance fills the static sdkMap first and only then
 * constructs the handler. The handler copies the map during construction, which is how each proxy
 * keeps its own targets.
 */
package com.bradevio.v4.http.api.impl.device;

import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.utils.ProxyUtils;
import com.bradevio.v4.http.api.protocol.device.IData;
import com.bradevio.v4.http.api.protocol.device.IDevice;
import com.bradevio.v4.http.api.protocol.device.IIot;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NHEInvocationHandler implements InvocationHandler {
    /**
     * Static and shared by every proxy; each createInstance call replaces the entries in
     * sdkList with the two new implementations.
     */
    public static List<Object> sdkList = new ArrayList<>();
    public static Map<String, Object> sdkMap = new HashMap<>();

    public static IData sData;
    public static IIot sIot;

    /**
     * The copy is made in the constructor, so a handler built before sdkMap is filled would have
     * no targets to route to.
     */
    private final Map<String, Object> methodMap = new HashMap<>(sdkMap);

    public static IDevice createInstance(Class<?> clazz,
                                         IDns dns, BaseConfiguration configuration) {
        sData = new DataImpl(dns, configuration);
        sIot = new IotImpl(dns, configuration);

        sdkList.clear();
        sdkList.add(sData);
        sdkList.add(sIot);

        // 按方法签名记录实际处理调用的实现对象
        for (Object obj : sdkList) {
            // getMethods also returns public inherited methods such as toString and requestAsync.
            // A signature found on both objects maps to the one put last, which is sIot.
            Method[] methods = obj.getClass().getMethods();
            for (Method method : methods) {
                String signature = ProxyUtils.getMethodSignature(method);
                sdkMap.put(signature, obj);
            }
        }

        return (IDevice) Proxy.newProxyInstance(
                clazz.getClassLoader(), clazz.getInterfaces(),
                new NHEInvocationHandler());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            String signature = ProxyUtils.getMethodSignature(method);
            Object obj = methodMap.get(signature);
            // An unmapped signature gives a null target, which makes Method.invoke throw, so the
            // call falls through to the defaults below. Exceptions thrown by the target are also
            // caught here, wrapped in InvocationTargetException.
            return method.invoke(obj, args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fallback values cover String and four primitive return types. Void methods and every
        // other type get null, and a primitive type not listed, such as double, makes the proxy
        // throw when it unboxes that null.
        if (String.class == method.getReturnType()) {
            return "";
        } else if (Integer.TYPE == method.getReturnType()) {
            return 0;
        } else if (Boolean.TYPE == method.getReturnType()) {
            return false;
        } else if (Long.TYPE == method.getReturnType()) {
            return 0L;
        } else if (Short.TYPE == method.getReturnType()) {
            return (short) 0;
        }
        return null;
    }
}
