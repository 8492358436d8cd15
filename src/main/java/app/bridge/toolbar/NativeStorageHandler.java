/*
 * Lets page script read and write the shared DataCache key-value store. handler parses a JSON
 * request, picks the operation from its func field and passes it to one of four private methods.
 * The read operations answer through the callback once DataCache delivers the value.
 */
package app.bridge.toolbar;

import android.text.TextUtils;

import app.log2.TagLogger;

import com.evrerel.universalapp.index.plugin.cache.DataCache;
import com.evrerel.universalapp.index.webcallback.WebViewCallback;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 本地存储
 *
 *
 */

public class NativeStorageHandler implements BridgeHandler {

    private static final TagLogger LOG = TagLogger.getLogger(NativeStorageHandler.class.getSimpleName());

    /**
     * Gate for every request: when it is present and canGoForward() returns false, the request is
     * refused before any parsing.
     */
    private WebViewCallback signatureChecker;

    public NativeStorageHandler(WebViewCallback checker) {
        this.signatureChecker = checker;
    }

    private void getAllKeys(final CallBackFunction callback) {
        // The array of keys is sent as a single string, e.g. keys a and b become "[a, b]"; a null
        // array sends null.
        DataCache.getInstance().getKeys(new DataCache.ValueCallback2<String[]>() {
            @Override
            public void onResult(String[] value) {
                String valueStr = null;
                if (value != null) {
                    valueStr = Arrays.toString(value);
                }
                if (callback != null) {
                    callback.onCallBack(valueStr);
                }
            }
        });
    }

    private void getItem(final JSONObject params, final CallBackFunction callback) {
        String key = params.optString("key");
        // The reply arrives through DataCache's callback, so it may come after this method has
        // returned.
        DataCache.getInstance().getValue(key, new DataCache.ValueCallback2<String>() {
            @Override
            public void onResult(String value) {
                if (callback != null) {
                    callback.onCallBack(value);
                }
            }
        });
    }

    private void removeItem(final JSONObject params, final CallBackFunction callback) {
        String key = params.optString("key");
        DataCache.getInstance().remove(key);
    }

    private void setItem(JSONObject params, CallBackFunction callback) {
        String key = params.optString("key");
        String value = params.optString("value");
        DataCache.getInstance().put(key, value);
    }

    @Override
    public void handler(String data, CallBackFunction callBack) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("apiName", "nativeStorage");

        // Empty payloads are dropped with no reply at all.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        // 权限信息
        if (signatureChecker != null && !signatureChecker.canGoForward()) {
            // A refusal replies with the plain string "authority fail" rather than JSON.
            LOG.error("nativeStorage : checkSignatureSuccess failed.");
            if (callBack != null) {
                callBack.onCallBack("authority fail");
            }
            return;
        }

        try {
            // Malformed JSON throws JSONException, which the catch below prints; the caller then
            // gets no reply.
            JSONObject params = new JSONObject(data);
            String func = params.optString("func");

            if (TextUtils.isEmpty(func)) {
                return;
            }

            // Expected request shape is {"func":"setItem","key":"k","value":"v"}; getItem and
            // removeItem read only key, and getAllKeys reads nothing else.
            switch (func) {
                case "getItem":
                    getItem(params, callBack);
                    break;

                case "setItem":
                    setItem(params, callBack);
                    break;

                case "removeItem":
                    removeItem(params, callBack);
                    break;

                case "getAllKeys":
                    getAllKeys(callBack);
                    break;

                // An unknown func is ignored without a reply.
                default:
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
