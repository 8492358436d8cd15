/*
 * Routes calls made on an IOperation proxy to a fresh Ads or Activities instance. createInstance
 * builds both, maps each public method signature to the instance that has it, and returns a proxy
 * whose handler holds that map. invoke looks up the target by the called method's signature and
 * reflects the call onto it. On any exception it returns a default value for the return type.
 * setConfig writes a key to both instances through the static fields set by the latest
 * createInstance.
 */
package com.v2.clhttpclient.api.impl.operation;

import com.v2.clhttpclient.api.BaseConfiguration;
import com.v2.clhttpclient.api.interfaces.IDns;
import com.v2.clhttpclient.api.protocol.operation.IOperation;
import com.v2.clhttpclient.utils.ProxyUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CLInvocationHandler implements InvocationHandler {

    private static final String TAG = "CLInvocationHandler";

    public static Ads mAds;
    public static Activities mActivities;

    public static List<Object> sdkList = new ArrayList<Object>();
    public static Map<String, Object> sdkMap = new HashMap<String, Object>();

    /**
     * Captures sdkMap when the handler is constructed; because createInstance builds that map
     * first, each proxy keeps its own map even after a later call replaces the static one.
     */
    private final Map<String, Object> targets = sdkMap;

    public static IOperation createInstance(Class<?> clazz, IDns dns, BaseConfiguration configuration) {
        // Each call discards the previous static list, map and instances, so mAds, mActivities and
        // setConfig refer only to the newest pair.
        sdkList = new ArrayList<Object>();
        sdkMap = new HashMap<String, Object>();
        mAds = new Ads(dns, configuration);
        mActivities = new Activities(dns, configuration);

        sdkList.add(mAds);
        sdkList.add(mActivities);

        // Keys come from getMethods, including inherited public methods. When both instances
        // produce the same signature, the later put wins, so mActivities handles it.
        for (Object processor : sdkList) {
            Method[] methods = processor.getClass().getMethods();
            for (int i = 0; i < methods.length; i++) {
                Method method = methods[i];
                String signature = ProxyUtils.getMethodSignature(method);
                sdkMap.put(signature, processor);
            }
        }

        // The proxy exposes only the interfaces declared directly by clazz and is cast to
        // IOperation.
        return (IOperation) Proxy.newProxyInstance(clazz.getClassLoader(),
                clazz.getInterfaces(), new CLInvocationHandler());
    }

    /**
     * 设置所有配置
     *
     * @param key   键
     * @param value 值
     * @return 结果
     */
    public static boolean setConfig(String key, String value) {
        // The && short-circuits: if mAds returns false, mActivities is not updated and the result
        // is false.
        return mAds.setConfigParams(key,value)&&mActivities.setConfigParams(key,value);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            // A signature with no entry gives a null target, and invoking on it throws; that
            // exception, like any thrown by the target, ends in the catch below.
            return method.invoke(targets.get(ProxyUtils.getMethodSignature(method)), args);
        } catch (Exception e) {
            e.printStackTrace();
            Object result = null;
            Class clazz = method.getReturnType();
            // Primitive return types need a non-null boxed value because the proxy unboxes the
            // result; String gets an empty string, and other reference types get null.
            if(String.class == clazz) {
                result = "";
            } else if( int.class == method.getReturnType()) {
                result = 0;
            } else if(boolean.class == method.getReturnType()) {
                result = false;
            } else if(long.class == method.getReturnType()) {
                result = 0L;
            } else if(short.class == method.getReturnType()) {
                result = (short) 0;
            } else {
                result = null;
            }

            return result;
        }
    }
}
