/*
 * Keeps a per-handler map from generated ids to bridge callbacks, so a handler can answer a web
 * request later, after asynchronous work, and then drop it. Subclasses register a callback when a
 * request arrives, look it up by id when the result is ready, and remove it after replying once.
 */
package app.web.bridge.handler;

import com.evrerel.universalapp.util.CommonUtil;
import com.github.lzyzsd.js.CallBackFunction;

import app.webview.bridge.base.BaseBridgeHandler;
import app.webview.bridge.base.BridgeContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次性 callback 管理基类：把 registerCallback/getCallback/removeCallback/generateCallbackId 四个方法
 * 下沉到基类，子类按需继承（如 record-audio / open-photos）。
 */
public abstract class CallbackRegistryHandler extends BaseBridgeHandler {

    /**
     * Created on the first registration and null until then, which getCallback and removeCallback
     * treat as empty.
     */
    public Map<String, CallBackFunction> callbacks;

    public CallbackRegistryHandler(BridgeContext bridge) {
        super(bridge);
    }

    /**
     * Returns null without storing anything when the callback is null or no id was produced.
     */
    public String registerCallback(CallBackFunction callBackFunction) {
        if (callbacks == null) {
            callbacks = new HashMap<>();
        }
        String callbackId = generateCallbackId();
        if (callBackFunction == null || callbackId == null) {
            return null;
        }
        callbacks.put(callbackId, callBackFunction);
        return callbackId;
    }

    public CallBackFunction getCallback(String callbackId) {
        if (callbacks == null || callbackId == null) {
            return null;
        }
        return callbacks.get(callbackId);
    }

    /**
     * 回调响应完成后调用，注销一次性引用。
     */
    public void removeCallback(String callbackId) {
        if (callbacks == null || callbackId == null) {
            return;
        }
        if (callbacks.containsKey(callbackId)) {
            callbacks.remove(callbackId);
        }
    }

    public String generateCallbackId() {
        return CommonUtil.generateUuid();
    }
}
