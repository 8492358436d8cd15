package com.v2.clhttpclient.api;

import android.text.TextUtils;

import com.bradevio.httpclient.CLHttpClientManager;
import com.bradevio.httpclient.http.CLRequest;
import com.bradevio.httpclient.http.CLResponse;
import com.bradevio.httpclient.http.InnerCallback;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.interfaces.IDns;
import com.v2.clhttpclient.utils.GsonUtils;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Base of the cloud API modules: sends a JSON body to a server's path through the SDK's HTTP
 * client and answers the callback with the reply parsed into the callback's result type (null
 * when the request failed). Each module gives the common parameters of its requests.
 */
public abstract class BaseRequestWrapper {

    public IDns mDns;
    public BaseConfiguration mConfig;
    /** A module's own values (setAccountParams, setPurchaseParams...), whose token goes ahead of the common one. */
    public BaseConfiguration mAccountConfig;
    public BaseConfiguration mCommonServiceConfig;
    public BaseConfiguration mNotificationConfig;
    public BaseConfiguration mOperationConfig;
    public BaseConfiguration mPurchaseConfig;
    /** The settings module's own values (setSettingConfig), whose token goes ahead of the common one. */
    public BaseConfiguration mSettingConfig;

    public abstract JSONObject getCommonParams(BaseConfiguration config);

    /** Sets a value that the module's requests send; always true. */
    public boolean setConfigParams(String key, String value) {
        if (mConfig == null) {
            mConfig = new BaseConfiguration();
        }
        mConfig.setString(key, value);
        return true;
    }

    /** The MD5 of the product secret followed by value, in lower-case hex. */
    public String signature(String value) {
        return signature(value, mConfig == null ? null : (String) mConfig.getValue(BaseConfiguration.KEY_PRODUCT_SECRET));
    }

    /** The same MD5 signature, under the name the operation requests call. */
    public String signatureWithMD5(String value) {
        return signature(value);
    }

    public String signature(String value, String productSecret) {
        String text = (productSecret == null ? "" : productSecret) + (value == null ? "" : value);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public <T> void requestAsync(String domain, String path, String json, final CLCallback<T> callback) {
        performAsync(domain, path, json, callback);
    }

    /** The request whose body the purchase server reads as the form field jsonObject. */
    public <T> void performWithEncryptText(String domain, String path, String json, final CLCallback<T> callback) {
        performAsync(domain, path, json, callback);
    }

    private <T> void performAsync(String domain, String path, String json, final CLCallback<T> callback) {
        String userAgent = mConfig == null ? null : (String) mConfig.getValue(BaseConfiguration.KEY_USER_AGENT);
        String flowInfo = mConfig == null ? null : (String) mConfig.getValue(BaseConfiguration.KEY_FLOW_INFO);
        CLRequest request = new CLRequest(domain, path, json, userAgent, flowInfo, json);
        final Class<?> type = resultType(callback);
        CLHttpClientManager.getInstance().performAsync(request, new InnerCallback() {
            @Override
            public void onResponse(CLResponse response) {
                if (callback != null) {
                    callback.onResponse(BaseRequestWrapper.<T>parse(response, type));
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    static <T> T parse(CLResponse response, Class<?> type) {
        if (response == null || response.getSdkCode() != 0 || TextUtils.isEmpty(response.getMessage())) {
            return null;
        }
        if (type == String.class) {
            return (T) response.getMessage();
        }
        Class<?> target = type == null ? Object.class : type;
        return (T) GsonUtils.gsonToModel(response.getMessage(), target);
    }

    /** The type argument of the callback's CLCallback, where its class names one. */
    static Class<?> resultType(Object callback) {
        for (Class<?> c = callback == null ? null : callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == CLCallback.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (arg instanceof Class) {
                        return (Class<?>) arg;
                    }
                    if (arg instanceof ParameterizedType) {
                        return (Class<?>) ((ParameterizedType) arg).getRawType();
                    }
                }
            }
        }
        return null;
    }
}
