package com.galdarix.uhome.usdk.bind;

import com.alibaba.fastjson.JSONObject;
import com.galdarix.uhome.usdk.config.ResultCallback2;
import com.galdarix.uhome.usdk.config.SdkError;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Binds devices to the user's account and unbinds them through the cloud, and keeps the devices
 * being bound, each with its cancel flag.
 */
public class BindManager {
    private static final BindManager INSTANCE = new BindManager();

    private final ConcurrentHashMap<String, AtomicBoolean> bindingMap = new ConcurrentHashMap<>();

    public static BindManager getInstance() {
        return INSTANCE;
    }

    public ConcurrentHashMap<String, AtomicBoolean> getBindingMap() {
        return bindingMap;
    }

    public boolean isCanceled(String deviceId) {
        AtomicBoolean canceled = bindingMap.get(deviceId);
        return canceled != null && canceled.get();
    }

    public void bindDevice(String deviceId, String jsonData, String bindInfo, String traceId, String spanId,
                           ResultCallback2<Object, SdkError> callback) {
        JSONObject body = new JSONObject();
        body.put("deviceId", deviceId);
        body.put("bindInfo", bindInfo);
        body.put("data", jsonData);
        BindService.getInstance().post("/device/bind", body, traceId, spanId, callback);
    }

    public void unbindDevice(String deviceId, int timeout, final ResultCallback2<String, SdkError> callback) {
        JSONObject body = new JSONObject();
        body.put("deviceId", deviceId);
        body.put("timeout", timeout);
        BindService.getInstance().post("/device/unbind", body, null, null, new ResultCallback2<Object, SdkError>() {
            @Override
            public void onResult(com.galdarix.uhome.usdk.api.uSDKErrorConst error, Object result) {
                callback.onResult(error, result == null ? null : result.toString());
            }

            @Override
            public void onError(SdkError error) {
                callback.onError(error);
            }
        });
    }
}
