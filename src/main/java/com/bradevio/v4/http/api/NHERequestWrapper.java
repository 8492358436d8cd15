/*
 * Sends a JSON body asynchronously through the NHEHttpClientManager singleton and turns the string
 * reply into a model object for the caller's listener. Subclasses set mConfig and mDns, then call
 * requestAsync with a host taken from mDns. requestAsync reads the user agent, flow info, product
 * key, product secret and token from mConfig on every call, so a change to the configuration
 * applies from the next request.
 */
package com.bradevio.v4.http.api;

import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.utils.GsonUtils;
import com.bradevio.v4.http.api.interfaces.NHEBaseRequest;
import com.bradevio.v4.httpclient.NHEError;
import com.bradevio.v4.httpclient.NHEHttpClientManager;
import com.bradevio.v4.httpclient.NHERequest;
import com.bradevio.v4.httpclient.OnResultListener;
import com.bradevio.v4.httpclient.SDKOnResultListener;

import java.lang.reflect.ParameterizedType;

/**
 * 封装请求流程
 */
public abstract class NHERequestWrapper implements NHEBaseRequest {
    private static final String TAG = "NHERequestWrapper";
    /**
     * Passed unchanged into every NHERequest that requestAsync builds.
     */
    public String requestId;
    /**
     * Must be non-null before requestAsync runs. Each value read through the KEY_ constants is
     * cast to String, so a non-String value throws ClassCastException.
     */
    public BaseConfiguration mConfig;
    public IDns mDns;

    public static final String KEY_USER_AGENT = "user_agent";
    public static final String KEY_FLOW_INFO = "flow_info";
    public static final String KEY_PRODUCT_KEY = "product_key";
    public static final String KEY_PRODUCT_SECRET = "product_secret";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_CERT_PATH = "cert_path";
    public static final String KEY_DEVICE_UUID = "device_uuid";
    public static final String KEY_UNIFIED_ID = "unified_id";

    private static final String PRIVATE_KEY = "<private-key>";

    /**
     * @param host     请求域名
     * @param path     请求路径
     * @param body     请求参数
     * @param method   请求方式
     * @param clientOnResultListener 回调
     * @param <T>      范型
     */
    public <T> void requestAsync(String host, final String path, String body, int method, final OnResultListener<T> clientOnResultListener) {
        String userAgent = (String) mConfig.getValue(KEY_USER_AGENT);
        String flowInfo = (String) mConfig.getValue(KEY_FLOW_INFO);
        String productKey = (String) mConfig.getValue(KEY_PRODUCT_KEY);
        String productSecret = (String) mConfig.getValue(KEY_PRODUCT_SECRET);
        String token = (String) mConfig.getValue(KEY_TOKEN);

        NHERequest mNHERequest = new NHERequest(host, path, "", userAgent, flowInfo,
                body, "", null, this.requestId, method, productKey, productSecret, token);
        NHEHttpClientManager.getInstance().performAsync(mNHERequest, new SDKOnResultListener() {
            @Override
            public void onResult(Object o) {
                if (o != null) {
                    // 由回调的泛型参数决定解析的模型类型
                    ParameterizedType type = (ParameterizedType) clientOnResultListener.getClass().getGenericInterfaces()[0];
                    Class<T> tClass = (Class<T>) type.getActualTypeArguments()[0];
                    T result = GsonUtils.gsonToModel((String) o, tClass);
                    // A null result from Gson is reported with the same error as a null reply, so
                    // the listener cannot tell the two cases apart.
                    if (result != null) {
                        clientOnResultListener.onResult(result);
                    } else {
                        clientOnResultListener.onError(new NHEError(283505, "Server illegal response "));
                    }
                } else {
                    clientOnResultListener.onError(new NHEError(283505, "Server illegal response "));
                }
            }

            @Override
            public void onError(NHEError error) {
                // Transport errors are passed through unchanged.
                clientOnResultListener.onError(error);
            }
        });
    }
}
