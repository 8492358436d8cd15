package com.bradevio.clhttpclient.api;

import android.text.TextUtils;

import com.bradevio.httpclient.CLHttpClientManager;
import com.bradevio.httpclient.http.CLRequest;
import com.bradevio.httpclient.http.CLResponse;
import com.bradevio.httpclient.http.InnerCallback;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.utils.GsonUtils;

import com.v2.nhe.common.CLLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the cloud API modules: sends a JSON body to a server's path through the SDK's HTTP
 * client and answers the callback with the reply parsed into the callback's result type (null
 * when the request failed). Each module gives the common parameters of its requests.
 */
public abstract class BaseRequestWrapper {

    public IDns mDns;
    public BaseConfiguration mConfig;
    /** The purchase and settings modules' own values, sent ahead of the common ones. */
    public BaseConfiguration mPurchaseConfig;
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

    /** The common params with the given fields (name, value, ...), as the body's text; a null value adds nothing. */
    protected String commonParamsWith(Object... fields) {
        JSONObject params = getCommonParams(mConfig);
        try {
            for (int i = 0; i + 1 < fields.length; i += 2) {
                if (fields[i + 1] != null) {
                    params.put((String) fields[i], fields[i + 1]);
                }
            }
        } catch (JSONException e) {
            CLLog.i("BaseRequestWrapper", "param error", e);
        }
        return params.toString();
    }

    /** A request API's own encryption and signing of a body; the base has none. */
    public String encryptWithDES(String data) {
        return null;
    }

    public String signatureWithMD5(String data) {
        return null;
    }

    public String signatureWithMD5V1(String data) {
        return null;
    }

    /** The MD5 of the product secret followed by value, in lower-case hex. */
    public String signature(String value) {
        return signature(value, mConfig == null ? null : (String) mConfig.getValue(BaseConfiguration.KEY_PRODUCT_SECRET));
    }

    public String signature(String value, String productSecret) {
        return CoreServiceManager.getInstance().signatureWithMD5(productSecret, value);
    }

    public <T> void requestAsync(String domain, String path, String json, final CLCallback<T> callback) {
        performAsync(domain, path, json, callback, null);
    }

    /** The same, the reply parsed into declared where the callback's class names no type (a lambda's does not). */
    public <T> void requestAsync(String domain, String path, String json, CLCallback<T> callback, Class<?> declared) {
        performAsync(domain, path, json, callback, declared);
    }

    /** The request whose body the purchase server reads as the form field jsonObject. */
    public <T> void performWithEncryptText(String domain, String path, String json, final CLCallback<T> callback) {
        performAsync(domain, path, json, callback, null);
    }

    /** The same, the reply parsed into declared where the callback's class names no type. */
    public <T> void performWithEncryptText(String domain, String path, String json, CLCallback<T> callback,
            Class<?> declared) {
        performAsync(domain, path, json, callback, declared);
    }

    /** The same request made on this thread; the reply parsed into type, or null. */
    public <T> T requestSync(String domain, String path, String json, Class<T> type) {
        return parse(CLHttpClientManager.getInstance().perform(buildRequest(domain, path, json)), type);
    }

    private CLRequest buildRequest(String domain, String path, String json) {
        String userAgent = mConfig == null ? null : (String) mConfig.getValue(BaseConfiguration.KEY_USER_AGENT);
        String flowInfo = mConfig == null ? null : (String) mConfig.getValue(BaseConfiguration.KEY_FLOW_INFO);
        return new CLRequest(domain, path, json, userAgent, flowInfo, json);
    }

    private <T> void performAsync(String domain, String path, String json, final CLCallback<T> callback,
            Class<?> declared) {
        CLRequest request = buildRequest(domain, path, json);
        final Class<?> named = resultType(callback);
        final Class<?> type = named != null ? named : declared;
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
