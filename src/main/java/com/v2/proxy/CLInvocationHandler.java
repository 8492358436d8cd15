/*
 * Builds one dynamic proxy that sends each call on an SDK interface to whichever of several
 * service objects has a public method with the same signature. init creates a shared DNS and
 * configuration, builds each request object into the static fields, lists them in sdkList, then
 * indexes every public method of each by signature in sdkMap. invoke looks up that signature and
 * calls the method on the indexed object by reflection. All of this state is static and shared,
 * and CLSDK must be initialised first, which both initSDK overloads do before calling init.
 */
package com.v2.proxy;

import android.content.Context;

import com.v2.clhttpclient.api.BaseConfiguration;
import com.v2.clhttpclient.api.impl.common.Common;
import com.v2.clhttpclient.api.impl.device.Device;
import com.v2.clhttpclient.api.impl.fr.Fr;
import com.v2.clhttpclient.api.impl.hemu.HemuApi;
import com.v2.clhttpclient.api.impl.notification.Notification;
import com.v2.clhttpclient.api.impl.operation.Operation;
import com.v2.clhttpclient.api.impl.purchase.Purchase;
import com.v2.clhttpclient.api.impl.smb.Smb;
import com.v2.clhttpclient.api.interfaces.IDns;
import com.v2.clhttpclient.api.protocol.account.IAccount;
import com.v2.clhttpclient.api.protocol.common.ICommon;
import com.v2.clhttpclient.api.protocol.device.IDevice;
import com.v2.clhttpclient.api.protocol.fr.IFr;
import com.v2.clhttpclient.api.protocol.hemu.IHemuApi;
import com.v2.clhttpclient.api.protocol.notification.INotification;
import com.v2.clhttpclient.api.protocol.operation.IOperation;
import com.v2.clhttpclient.api.protocol.purchase.IPurchase;
import com.v2.clhttpclient.api.protocol.smb.ISmb;
import com.v2.clhttpclient.utils.ProxyUtils;
import com.v2.nhe.BaseSDK;
import com.v2.clsdk.CLSDK;
import com.v2.nhe.Dns;
import com.v2.clsdk.common.utils.FlowUtils;
import com.v2.clsdk.dns.CLDNS;
import com.v2.settings.impl.Settings;
import com.v2.settings.protocol.ISettings;
import com.v3.clsdk.constants.SessionDef;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Invoke corresponsed interface method in different implement classes.
 */
public class CLInvocationHandler implements InvocationHandler {

    // key = method signature, value = implementing object
    public static Map<String, Object> sdkMap = new HashMap<>();
    /**
     * Order matters: when two objects share a signature, the later put wins. Every class's
     * getMethods() includes Object's public methods such as toString, so those signatures end up
     * mapped to the last object in the list.
     */
    public static List<Object> sdkList = new ArrayList<>();

    /**
     * Each is null until init runs, then holds the request object that other code can also reach
     * directly.
     */
    public static IAccount mAccount;
    public static ICommon mCommon;
    public static IDevice mDevice;
    public static IFr mFr;
    public static INotification mNotification;
    public static IOperation mOperation;
    public static IPurchase mPurchase;
    public static ISettings mSettings;
    public static IHemuApi mHemuApi;
    public static ISmb mSmb;
    public static IOpenModule mOpenModule;

    /**
     * The proxy implements only the interfaces the given class directly declares, not the class
     * itself, so the cast succeeds only when one of them is SDKProtocol or extends it.
     */
    private static SDKProtocol init(Class<?> sdk, Context context) {
        IDns dns = Dns.createInstance();
        // Key and secret are read from BaseSDK whenever the configuration asks for them, not
        // copied in here.
        BaseConfiguration config = BaseConfiguration.createConfig(new BaseConfiguration.BaseConfigDataSource() {
                    @Override
                    public String getProductKey() {
                        return BaseSDK.getProductKey();
                    }

                    @Override
                    public String getProductSecret() {
                        return BaseSDK.getProductSecret();
                    }
                }, FlowUtils.getFlowInfo(context),
                FlowUtils.mUserAgent,
                SessionDef.getSelfSrcId(context));
        // Every request object is built from the same dns and config instances.
        mAccount = com.v2.clhttpclient.api.impl.account.Account.createRequest(dns, config);
        mCommon = Common.createRequest(dns, config);
        mDevice = Device.createRequest(dns, config);
        mFr = Fr.createRequest(dns, config);
        mNotification = Notification.createRequest(dns, config);
        mOperation = Operation.createRequest(dns, config);
        mPurchase = Purchase.createRequest(dns, config);
        mSettings = Settings.createRequest(dns, config);
        mHemuApi = HemuApi.createRequest(dns, config);
        mSmb = Smb.createRequest(dns, config);
        mOpenModule = CLOpenModule.createRequest(dns, config);

        // Hands the device and Hemu request objects to CLSDK before any call can reach it through
        // the proxy.
        CLSDK.setDeviceApi(mDevice, mHemuApi);

        // CLSDK goes first, so a same-signature method on any later object replaces it in sdkMap.
        // For example, if CLSDK and mAccount both had a public foo(String), the map would hold
        // mAccount.
        sdkList.add(CLSDK.getInstance());
        sdkList.add(mAccount);
        sdkList.add(mCommon);
        sdkList.add(mFr);
        sdkList.add(mDevice);
        sdkList.add(mNotification);
        sdkList.add(mOperation);
        sdkList.add(mPurchase);
        sdkList.add(mSettings);
        sdkList.add(mHemuApi);
        sdkList.add(mSmb);
        sdkList.add(mOpenModule);

        for (Object sdkObject : sdkList) {
            Method[] methods = sdkObject.getClass().getMethods();
            for (Method method : methods) {
                String sign = ProxyUtils.getMethodSignature(method);
                sdkMap.put(sign, sdkObject);
            }
        }
        return (SDKProtocol) Proxy.newProxyInstance(sdk.getClassLoader(), sdk.getInterfaces(), new CLInvocationHandler());
    }

    /**
     * Initialises CLSDK with explicit parameters, then builds the proxy; the other overload takes
     * a product key and secret instead.
     */
    public static SDKProtocol initSDK(Class<?> sdk, Context context, CLDNS.ServerEnv serverEnv, Map<String, String> mandatoryParams, String devConstraintConfig) {
        CLSDK.init(context, serverEnv, mandatoryParams, devConstraintConfig);
        return init(sdk, context);
    }

    public static SDKProtocol initSDK(Class<?> sdk, Context context, String key, String secret, CLDNS.ServerEnv serverEnv) {
        CLSDK.init(context, key, secret, serverEnv);
        return init(sdk, context);
    }


    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            String methodSign = ProxyUtils.getMethodSignature(method);
            return method.invoke(sdkMap.get(methodSign), args);
        } catch (Exception ex) {
            // Failures are not rethrown but turned into defaults: String gives "", int, long and
            // short give zero, boolean gives false, and any other return type gives null.
            ex.printStackTrace();
            Class clazz = method.getReturnType();
            if (String.class == clazz) {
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
