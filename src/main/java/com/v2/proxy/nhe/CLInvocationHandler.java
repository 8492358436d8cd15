/*
 * Builds a dynamic proxy that routes each call on an SDK interface to the service object whose
 * public method has the same signature. initSDK initialises CLSDK, creates a shared DNS and
 * configuration, builds the request objects, lists them in sdkList, then indexes their public
 * methods by signature in sdkMap. invoke resolves and calls the matching method. setConfig pushes
 * one key and value to CLSDK and to a fixed set of the stored request objects. All state is static
 * and shared, and setConfig only works after initSDK has filled the fields.
 */
package com.v2.proxy.nhe;

import android.content.Context;

import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.impl.bms.Bms;
import com.bradevio.clhttpclient.api.impl.common.Common;
import com.bradevio.clhttpclient.api.impl.fd.Fd;
import com.bradevio.clhttpclient.api.impl.fr.Fr;
import com.bradevio.clhttpclient.api.impl.notification.Notification;
import com.bradevio.clhttpclient.api.impl.operation.Operation;
import com.bradevio.clhttpclient.api.impl.purchase.Purchase;
import com.bradevio.clhttpclient.api.impl.smb.Smb;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.protocol.account.IAccount;
import com.bradevio.clhttpclient.api.protocol.bms.IBms;
import com.bradevio.clhttpclient.api.protocol.common.ICommon;
import com.bradevio.clhttpclient.api.protocol.device.IDevice;
import com.bradevio.clhttpclient.api.protocol.fd.IFd;
import com.bradevio.clhttpclient.api.protocol.fr.IFr;
import com.bradevio.clhttpclient.api.protocol.notification.INotification;
import com.bradevio.clhttpclient.api.protocol.operation.IOperation;
import com.bradevio.clhttpclient.api.protocol.purchase.IPurchase;
import com.bradevio.clhttpclient.api.protocol.smb.ISmb;
import com.bradevio.clhttpclient.utils.ProxyUtils;
import com.bradevio.clsdk.constants.SessionDef;
import com.bradevio.settings.impl.Settings;
import com.bradevio.settings.protocol.ISettings;
import com.bradevio.v4.http.api.impl.device.DeviceImpl;
import com.bradevio.v4.http.api.impl.security.SecurityImpl;
import com.v2.nhe.BaseSDK;
import com.v2.nhe.CLSDK;
import com.v2.nhe.Dns;
import com.v2.nhe.common.utils.FlowUtils;
import com.v2.nhe.dns.CLDNS;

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
     * Later entries override earlier ones in sdkMap for duplicate signatures, including Object's
     * public methods, which every entry has.
     */
    public static List<Object> sdkList = new ArrayList<>();

    /**
     * These stay null until initSDK runs. The DeviceImpl and SecurityImpl objects are not kept
     * here and live only in sdkList and sdkMap.
     */
    public static IAccount mAccount;
    public static ICommon mCommon;
    public static IDevice mDevice;
    public static IFr mFr;
    public static INotification mNotification;
    public static IOperation mOperation;
    public static IPurchase mPurchase;
    public static ISettings mSettings;
    public static ISmb mSmb;
    public static IFd mFd;
    public static IBms mBms;
    public static IOpenModule mOpenModule;

    /**
     * The proxy implements only the interfaces the given class directly declares, so the returned
     * cast needs one of them to be SDKProtocol or extend it.
     */
    public static SDKProtocol initSDK(Class<?> sdk, Context context, String key, String secret, CLDNS.ServerEnv serverEnv) {
        CLSDK.init(context, key, secret, serverEnv);
        IDns dns = Dns.createInstance();
        // Product key and secret are supplied by BaseSDK when the configuration asks, not captured
        // here.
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
        // Every request object shares the same dns and config instances.
        mAccount = com.bradevio.clhttpclient.api.impl.account.Account.createRequest(dns, config);
        mCommon = Common.createRequest(dns, config);
        mDevice = com.bradevio.clhttpclient.api.impl.device.Device.createRequest(dns, config);
        mFr = Fr.createRequest(dns, config);
        mNotification = Notification.createRequest(dns, config);
        mOperation = Operation.createRequest(dns, config);
        mPurchase = Purchase.createRequest(dns, config);
        mSettings = Settings.createRequest(dns, config);
        mOpenModule = CLOpenModule.createRequest(dns, config);
        mSmb = Smb.createRequest(dns, config);
        mFd = Fd.createRequest(dns, config);
        mBms = Bms.createRequest(dns, config);

        // Gives CLSDK the device request object before any proxied call can reach it.
        CLSDK.setDeviceApi(mDevice);

        // DeviceImpl and SecurityImpl come first, so CLSDK or any later request object with the
        // same signature takes those methods over. For example, a getX() on both DeviceImpl and
        // mDevice would map to mDevice.
        sdkList.add(DeviceImpl.createRequest(dns, config));
        sdkList.add(SecurityImpl.createRequest(dns, config));
        sdkList.add(CLSDK.getInstance());
        sdkList.add(mAccount);
        sdkList.add(mCommon);
        sdkList.add(mFr);
        sdkList.add(mDevice);
        sdkList.add(mNotification);
        sdkList.add(mOperation);
        sdkList.add(mPurchase);
        sdkList.add(mSettings);
        sdkList.add(mOpenModule);
        sdkList.add(mSmb);
        sdkList.add(mFd);
        sdkList.add(mBms);

        // Each public method, inherited ones included, is keyed by ProxyUtils' signature string
        // and points at the object that declares or inherits it.
        for (Object sdkObject : sdkList) {
            Method[] methods = sdkObject.getClass().getMethods();
            for (Method method : methods) {
                String sign = ProxyUtils.getMethodSignature(method);
                sdkMap.put(sign, sdkObject);
            }
        }
        // A new handler is made for each proxy, but every handler reads the same static map.
        return (SDKProtocol) Proxy.newProxyInstance(sdk.getClassLoader(), sdk.getInterfaces(), new CLInvocationHandler());
    }

    /**
     * CLSDK always receives the value. The request objects are then set in order and combined with
     * &&, so the first one to return false stops the rest and the result is false. mCommon, mFd,
     * mBms and mOpenModule are not given the value here.
     */
    public static boolean setConfig(String key, String value) {
        CLSDK.setAPIConfig(key, value);
        return mAccount.setConfig(key, value) && mDevice.setConfig(key, value) && mFr.setConfig(key, value)
                && mNotification.setConfig(key, value) && mOperation.setConfig(key, value)
                && mPurchase.setConfig(key, value) && mSettings.setConfig(key, value)
                && mSmb.setConfig(key, value);
    }


    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            String methodSign = ProxyUtils.getMethodSignature(method);
            // An unknown signature gives a null target, which fails and falls into the catch
            // below. The method is the proxy interface's, which the target need not implement, so
            // the target's own public method of that signature is invoked.
            Object target = sdkMap.get(methodSign);
            return target.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(target, args);
        } catch (Exception ex) {
            // Any failure, including a wrapped exception thrown by the target, becomes a default:
            // "" for String, zero for int, long and short, false for boolean, and null for
            // anything else.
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
