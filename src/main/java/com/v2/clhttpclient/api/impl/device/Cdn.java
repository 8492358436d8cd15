package com.v2.clhttpclient.api.impl.device;

import android.text.TextUtils;

import com.v2.clhttpclient.api.BaseConfiguration;
import com.v2.clhttpclient.api.BaseRequestWrapper;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.interfaces.IDns;
import com.v2.clhttpclient.api.model.ShareIdToTokenResult;
import com.v2.clhttpclient.api.protocol.device.ICdn;
import com.v2.clhttpclient.utils.ProxyUtils;
import com.v2.clsdk.common.CLLog;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The CDN module (ICdn) as the settings use it: a shared camera's token for its share id, asked of
 * the purchase server's lecam service, and the token that the module's requests send instead of the
 * account's (setDeviceDataParams). createRequest hands out an ICdn proxy that routes each call by
 * signature to the method of that signature here; a call that Cdn has not is answered with null
 * (false, 0, "").
 */
public class Cdn extends BaseRequestWrapper {

    private static final String TAG = "Cdn";
    private static final String URL_SHARE_ID_TO_TOKEN = "/lecam/service/share/shareIdToToken";

    private final BaseConfiguration mDeviceDataConfig = new BaseConfiguration();

    private Cdn(IDns dns, BaseConfiguration config) {
        mDns = dns;
        mConfig = config;
    }

    public static ICdn createRequest(@NonNull IDns dns, BaseConfiguration config) {
        final Cdn cdn = new Cdn(dns, config);
        final Map<String, Method> methods = new HashMap<>();
        for (Method method : Cdn.class.getMethods()) {
            methods.put(ProxyUtils.getMethodSignature(method), method);
        }
        return (ICdn) Proxy.newProxyInstance(ICdn.class.getClassLoader(), new Class<?>[]{ICdn.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        try {
                            return methods.get(ProxyUtils.getMethodSignature(method)).invoke(cdn, args);
                        } catch (Exception e) {
                            CLLog.i(TAG, "no " + method.getName(), e);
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
                });
    }

    /** The product key and the token, a token set through setDeviceDataParams first. */
    @Override
    public JSONObject getCommonParams(BaseConfiguration config) {
        JSONObject data = new JSONObject();
        try {
            if (config != null) {
                data.put("productKey", config.getValue(BaseConfiguration.KEY_PRODUCT_KEY));
                data.put("token", config.getValue(BaseConfiguration.KEY_TOKEN));
            }
            String token = (String) mDeviceDataConfig.getValue(BaseConfiguration.KEY_TOKEN);
            if (!TextUtils.isEmpty(token)) {
                data.put("token", token);
            }
        } catch (JSONException e) {
            CLLog.i(TAG, "getCommonParams error", e);
        }
        return data;
    }

    public boolean setDeviceDataParams(String strParamName, String strParamVal) {
        mDeviceDataConfig.setString(strParamName, strParamVal);
        return true;
    }

    /** The reply goes to the callback; the return is always null. */
    public ShareIdToTokenResult getSharedCameraToken(String shareUrl, CLCallback<ShareIdToTokenResult> callback) {
        JSONObject params = getCommonParams(mConfig);
        try {
            params.put("shareid", shareUrl);
        } catch (JSONException e) {
            CLLog.i(TAG, "getSharedCameraToken param error", e);
        }
        performWithEncryptText(mDns.getPurchaseServer(), URL_SHARE_ID_TO_TOKEN, params.toString(), callback);
        return null;
    }
}
