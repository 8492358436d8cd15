/*
 * Builds an ISecurity proxy that forwards each call to a concrete object chosen by method
 * signature. createInstance swaps a fresh SecurityImpl into the static sdkList and rebuilds the
 * static sdkMap from the public methods of each listed object. It then wraps a new handler in a
 * java.lang.reflect.Proxy. Each handler dispatches through its own copy of that map and turns a
 * failed call into a default value instead of throwing.
 */
package com.bradevio.v4.http.api.impl.security;

import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.utils.ProxyUtils;
import com.bradevio.v4.http.api.protocol.security.ISecurity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NHEInvocationHandler implements InvocationHandler {

    public static List<Object> sdkList = new ArrayList<>();
    public static Map<String, Object> sdkMap = new HashMap<>();

    public static ISecurity sSecurity;

    /**
     * Copied from sdkMap when the handler is built, so a proxy keeps routing to the targets mapped
     * at its creation even if a later createInstance call remaps sdkMap.
     */
    private final Map<String, Object> methodMap = new HashMap<>(sdkMap);

    public static ISecurity createInstance(Class<?> secretClass, IDns dns, BaseConfiguration config) {
        // Removing the previous instance first keeps the list from growing by one SecurityImpl per
        // call.
        sdkList.remove(sSecurity);
        sSecurity = new SecurityImpl(dns, config);
        // Every call replaces the previous instance in the list and re-maps every signature, so
        // for a shared signature the object added last wins.
        sdkList.add(sSecurity);
        for (Object sdk : sdkList) {
            Method[] methods = sdk.getClass().getMethods();
            for (Method method : methods) {
                String methodSignature = ProxyUtils.getMethodSignature(method);
                sdkMap.put(methodSignature, sdk);
            }
        }
        // getInterfaces returns only the interfaces secretClass itself declares, so the cast below
        // needs secretClass to declare ISecurity directly.
        Object object = Proxy.newProxyInstance(secretClass.getClassLoader(),
                secretClass.getInterfaces(), new NHEInvocationHandler());
        return (ISecurity)object;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            Object methodSdk = methodMap.get(ProxyUtils.getMethodSignature(method));
            return method.invoke(methodSdk, args);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an unmapped signature that leaves the target null, lands
            // here. String returns become "", int, long and short become 0, and boolean becomes
            // false. Every other type, including the void methods of ISecurity, gets null.
            if (String.class == method.getReturnType()) {
                return "";
            }
            if (int.class == method.getReturnType()) {
                return 0;
            }
            if (boolean.class == method.getReturnType()) {
                return false;
            }
            if (long.class == method.getReturnType()) {
                return 0L;
            }
            if (short.class == method.getReturnType()) {
                return (short) 0;
            }
            return null;
        }

    }

}
