/*
 * Implements the SdkCallNativeInterface calls by reflection on a business class that is looked up
 * by name at run time. Each public method forwards its method name, and an optional string
 * argument, to invokeMethod or invokeMethodWithParam. These resolve the declared method, create a
 * fresh instance of the class for every call and invoke it with the callback's class name and the
 * callback itself. When the lookup or the call throws, the callback receives a fixed JSON error
 * with errorCode -1 instead.
 */
package com.evrerel.universalapp.sdk;

import android.app.Activity;

import java.lang.reflect.Method;

public class CmccPublicSdkUtil extends SdkCallNativeInterface {

    /**
     * Fully qualified name loaded with Class.forName on every call. If the class cannot be found,
     * each call ends in the error callback.
     */
    private final String BUSINESSNAME = "com.leadeon.cmcc.core.util.CmccPublicSdkBusiness";

    @Override
    public void checkSession(CmccPublicSdkCallBack result) {
        invokeMethod("checkSession", result);
    }

    @Override
    public void sessionInvalid(CmccPublicSdkCallBack result) {
        invokeMethod("sessionInvalid", result);
    }

    @Override
    public void loginStatus(CmccPublicSdkCallBack result) {
        invokeMethod("loginStatus", result);
    }

    @Override
    public void qrScan(CmccPublicSdkCallBack jssCallback, Activity context) {
        // Only the callback is forwarded; the Activity argument is not passed to the reflected
        // method.
        invokeMethod("qrScan", jssCallback);
    }

    @Override
    public void getUIDwithStrCallback(CmccPublicSdkCallBack result) {
        invokeMethod("getUIDwithStrCallback", result);
    }

    @Override
    public void checkUid(String uid, CmccPublicSdkCallBack result) {
        invokeMethodWithParam("checkUid", uid, result);
    }

    @Override
    public void getUserInfo(CmccPublicSdkCallBack result) {
        invokeMethod("getUserInfo", result);
    }

    @Override
    public void actionPlugin(String params, CmccPublicSdkCallBack result) {
        invokeMethodWithParam("actionPlugin", params, result);
    }

    /**
     * 统计分析
     */
    public void webtrendsStatistics(String params, CmccPublicSdkCallBack result) {
        invokeMethodWithParam("webtrendsStatistics", params, result);
    }

    /**
     * Targets a method with parameters (String, Object). The reflected call's return value is
     * returned here, but the public wrappers discard it.
     */
    private Object invokeMethod(String methodName, CmccPublicSdkCallBack result) {
        Class[] parameterTypes = new Class[]{String.class, Object.class};
        Object[] paramValues;
        // With a null callback the argument array is null, and a failure is not reported back to
        // anyone.
        if (result != null) {
            paramValues = new Object[]{result.getClass().getName(), result};
        } else {
            paramValues = null;
        }
        try {
            // 反射方式得到对象
            Class c = Class.forName(BUSINESSNAME);
            Method method = c.getDeclaredMethod(methodName, parameterTypes);
            // setAccessible lets the call reach a non-public declared method.
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            // 反射方式调用对象方法
            return method.invoke(Class.forName(BUSINESSNAME).newInstance(), paramValues);
        } catch (Exception e) {
            // Class lookup, method lookup, instantiation and invocation failures all produce the
            // same payload, so the caller cannot tell them apart.
            if (result != null) {
                result.responseCallBack("{\"errorCode\":\"-1\",\"errorDes\":\"出现错误\"}");
            }
        }
        return null;
    }

    /**
     * Targets parameters (String, String, Object), with param placed between the callback's class
     * name and the callback. Unlike invokeMethod, it dereferences result without a null check, so
     * it requires a non-null callback.
     */
    private void invokeMethodWithParam(String methodName, String param, CmccPublicSdkCallBack result) {
        Class[] parameterTypes = new Class[]{String.class, String.class, Object.class};
        Object[] paramValues = new Object[]{result.getClass().getName(), param, result};

        try {
            // 反射方式得到对象
            Class c = Class.forName(BUSINESSNAME);
            Method method = c.getDeclaredMethod(methodName, parameterTypes);
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            // 反射方式调用对象方法
            method.invoke(Class.forName(BUSINESSNAME).newInstance(), paramValues);
        } catch (Exception e) {
            result.responseCallBack("{\"errorCode\":\"-1\",\"errorDes\":\"出现错误\"}");
        }
    }


}
