/*
 * Builds a dynamic proxy for the common API whose calls are routed by method signature to one of
 * three request wrappers, GateWay, Info and Update. createInstance creates these wrappers and
 * fills the static fields and signature map. Each handler captures that map when it is
 * constructed. setConfig pushes one key to all three wrappers, and invoke returns a default value
 * when routing or the call fails.
 */
package com.v2.clhttpclient.api.impl.common;

import com.v2.clhttpclient.api.BaseConfiguration;
import com.v2.clhttpclient.api.interfaces.IDns;
import com.v2.clhttpclient.api.protocol.common.ICommon;
import com.v2.clhttpclient.utils.ProxyUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CLInvocationHandler implements InvocationHandler {

    private final static String TAG = "CLInvocationHandler";

    public static Info mInfo;

    public static GateWay mGateWay;

    public static Update mUpdate;

    public static List<Object> sdkList = new ArrayList<>();

    public static Map<String, Object> sdkMap = new HashMap<>();

    /**
     * The handler is constructed after createInstance has filled the new map, so a later
     * createInstance call does not change an existing proxy's routes.
     */
    private final Map<String, Object> targets = sdkMap;

    /**
     * Entries are put in list order, so when several implementations share a signature, the one
     * added later wins. Each call builds a fresh list and map; a proxy keeps the instances made
     * with it.
     */
    public static ICommon createInstance(Class<?> clazz, IDns dns, BaseConfiguration baseConfig) {
        sdkList = new ArrayList<>();
        sdkMap = new HashMap<>();
        mGateWay = new GateWay(dns, baseConfig);
        mInfo = new Info(dns, baseConfig);
        mUpdate = new Update(dns, baseConfig);

        sdkList.add(mGateWay);
        sdkList.add(mInfo);
        sdkList.add(mUpdate);

        // Map each method signature to the implementation that handles it
        for (Object obj : sdkList) {
            Method[] methods = obj.getClass().getMethods();
            for (Method method : methods) {
                // getMethods includes inherited public methods, so shared ones such as setConfig
                // and getCommonParams end up mapped to Update, the last wrapper added.
                String methodName = ProxyUtils.getMethodSignature(method);
                sdkMap.put(methodName, obj);
            }
        }

        // The proxy implements only the interfaces clazz declares directly, and the cast needs one
        // of them to be ICommon or a subinterface of it.
        return (ICommon) Proxy.newProxyInstance(clazz.getClassLoader(), clazz.getInterfaces(), new CLInvocationHandler());
    }


    public static boolean setConfig(String key, String value) {
        // && short-circuits: if GateWay returns false, Info and Update are not updated.
        // createInstance must have run first, or the null fields throw.
        boolean result = mGateWay.setConfigParams(key, value)
                && mInfo.setConfigParams(key, value)
                && mUpdate.setConfigParams(key, value);
        return result;
    }


    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        Object obj = null;
        try {
            // A signature with no entry gives a null target, so invoking an instance method throws
            // NullPointerException, which is caught below.
            obj = method.invoke(targets.get(ProxyUtils.getMethodSignature(method)), args);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallbacks: String gives "", int, long and short give 0, boolean gives false; every
            // other return type, including void and object types, returns null.
            Class returnClass = method.getReturnType();
            if (String.class == returnClass) {
                obj = "";
            } else if (int.class == method.getReturnType()) {
                obj = 0;
            } else if (boolean.class == method.getReturnType()) {
                obj = false;
            } else if (long.class == method.getReturnType()) {
                obj = 0L;
            } else if (short.class == method.getReturnType()) {
                obj = (short) 0;
            }
        }
        return obj;
    }

}
