/*
 * Handles asynchronous calls from page JavaScript under the name callNative. A JSON message naming
 * module, method and args is routed to the handler registered for that module in the provider held
 * by WebViewManager, along with the callback and the WebView captured at construction. The handler
 * also keeps the last value passed to onResult until release clears it.
 */
package app.webview.bridge2;

import android.text.TextUtils;
import android.webkit.WebView;

import app.home.webview.WebViewManager;
import app.webview.bridge.base.BaseBridgeHandler;
import app.webview.bridge.base.BridgeContext;

import com.evrerel.universalapp.jsbridge.JsHandlerProvider;
import com.evrerel.universalapp.index.webview.handler.ValueBridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.Map;

import org.json.JSONObject;

public class JsBridgeHandler extends BaseBridgeHandler implements ValueBridgeHandler {
    /**
     * Written by onResult, read by getPendingData and reset to null by release.
     */
    private String pendingData;
    private WebView webView;

    public JsBridgeHandler(BridgeContext bridgeContext) {
        super(bridgeContext);
        this.webView = bridgeContext.getWebView();
    }

    /**
     * Each missing link (provider, handler map or module entry) ends the call silently, and the
     * callback is not invoked.
     */
    private void dispatch(String module, String method, String args, CallBackFunction callback, WebView view) {
        JsHandlerProvider provider = WebViewManager.getInstance().getWebClientConfig();
        if (provider == null)
            return;

        Map<String, com.evrerel.universalapp.jsbridge.JsBridgeHandler> map = provider.getHandlers();
        if (map == null)
            return;

        com.evrerel.universalapp.jsbridge.JsBridgeHandler inside = map.get(module);
        if (inside == null)
            return;

        inside.handleAsync(method, args, callback, view);
    }


    @Override
    public String getName2() {
        return "callNative";
    }

    @Override
    public void onResult(String data) {
        pendingData = data;
    }

    @Override
    public void release() {
        pendingData = null;
    }

    public String getPendingData() {
        return pendingData;
    }

    @Override
    public void handler(String data, CallBackFunction callback) {
        // Empty input returns without answering the callback. A message missing module or method,
        // or invalid JSON, answers the callback with null instead.
        if (TextUtils.isEmpty(data))
            return;

        try {
            JSONObject json = new JSONObject(data);
            String divide = json.optString("module", "");
            String method = json.optString("method", "");
            // A non-string args value is passed on as its JSON text.
            String args = json.optString("args", "");
            if (!TextUtils.isEmpty(divide) && !TextUtils.isEmpty(method))
                dispatch(divide, method, args, callback, webView);
            else if (callback != null)
                callback.onCallBack(null);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != callback)
                callback.onCallBack(null);
        }
    }
}
