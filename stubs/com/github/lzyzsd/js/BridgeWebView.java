/*
 * Stand-in for the JsBridge library (com.github.lzyzsd.js; its upstream is not served here), written
 * from the app's calls. Java and the page talk through the JavascriptInterface "bridgeNative"
 * (BridgeJavascriptInterface.callFromH5) and the script assets/hyJsScriptLocalFile.js, which
 * defines window.WebViewJavascriptBridge (registerHandler, callHandler, send). Messages are JSON:
 * {handlerName, data, callbackId} for a call and {responseId, responseData} for its reply.
 */
package com.github.lzyzsd.js;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    public static final String TO_LOAD_JS = "hyJsScriptLocalFile.js";
    public static final String JS_INTERFACE = "bridgeNative";
    private static final String JS_DISPATCH = "WebViewJavascriptBridge._handleMessageFromNative(%s);";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final List<String> startupMessages = new ArrayList<>();
    private BridgeHandler defaultHandler;
    private IBridgeWebView iBridgeWebView = new IBridgeWebView();
    private boolean hasLoadLocalJsFile;
    private long uniqueId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 1) {
            receive((String) msg.obj);
            return true;
        }
        return false;
    });

    /** Hooks around the script injection; the default loads TO_LOAD_JS. */
    public static class IBridgeWebView {
        public void loadBeforeInitJsBridge(BridgeWebView webView) {
        }

        public void loadLocalJsFile(BridgeWebView webView) {
            BridgeUtil.webViewLoadLocalJs(webView, TO_LOAD_JS);
        }
    }

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new BridgeJavascriptInterface(mainHandler), JS_INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
        setWebChromeClient(new BridgeWebChromeClient());
    }

    public void setIBridgeWebView(IBridgeWebView iBridgeWebView) {
        this.iBridgeWebView = iBridgeWebView == null ? new IBridgeWebView() : iBridgeWebView;
    }

    public IBridgeWebView getIBridgeWebView() {
        return iBridgeWebView;
    }

    public boolean isHasLoadLocalJsFile() {
        return hasLoadLocalJsFile;
    }

    /** Once the script is in the page, the messages sent before it go out in order. */
    public void setHasLoadLocalJsFile(boolean hasLoadLocalJsFile) {
        this.hasLoadLocalJsFile = hasLoadLocalJsFile;
        if (hasLoadLocalJsFile) {
            List<String> queued = new ArrayList<>(startupMessages);
            startupMessages.clear();
            for (String m : queued) {
                dispatch(m);
            }
        }
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public BridgeHandler findHandler(String handlerName) {
        return handlers.get(handlerName);
    }

    /** Receives the page's calls whose handler name is empty or not registered. */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Calls the page's handler; its reply goes to responseCallback (may be null). */
    public void callHandler(String handlerName, String data, CallBackFunction responseCallback) {
        JSONObject m = new JSONObject();
        try {
            m.put("handlerName", handlerName);
            m.put("data", data);
            if (responseCallback != null) {
                String id = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(id, responseCallback);
                m.put("callbackId", id);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        send(m.toString());
    }

    public void send(String data, CallBackFunction responseCallback) {
        callHandler(null, data, responseCallback);
    }

    private void send(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> send(message));
        } else if (!hasLoadLocalJsFile) {
            startupMessages.add(message);
        } else {
            dispatch(message);
        }
    }

    private void dispatch(String message) {
        BridgeLogger.d(BridgeLogger.TAG_CHROMIUM, "dispatch ---> " + message);
        evaluateJavascript(String.format(JS_DISPATCH, JSONObject.quote(message)), null);
    }

    /** A message from the page: a reply to one of our calls, or a call of a Java handler. */
    void receive(String json) {
        JSONObject m;
        try {
            m = new JSONObject(json);
        } catch (JSONException e) {
            BridgeLogger.e(BridgeLogger.TAG_CHROMIUM, "bad bridge message: " + json);
            return;
        }
        String responseId = m.optString("responseId");
        if (!TextUtils.isEmpty(responseId)) {
            CallBackFunction callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(text(m, "responseData"));
            }
            return;
        }
        final String callbackId = m.optString("callbackId");
        CallBackFunction reply = data -> {
            if (TextUtils.isEmpty(callbackId)) {
                return;
            }
            JSONObject r = new JSONObject();
            try {
                r.put("responseId", callbackId);
                r.put("responseData", data);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            send(r.toString());
        };
        BridgeHandler handler = handlers.get(m.optString("handlerName"));
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(text(m, "data"), reply);
        }
    }

    private static String text(JSONObject m, String key) {
        Object v = m.opt(key);
        return v == null || v == JSONObject.NULL ? null : v.toString();
    }

    /** Drops handlers, pending callbacks and queued messages, and unhooks the page interface. */
    public void release() {
        handlers.clear();
        responseCallbacks.clear();
        startupMessages.clear();
        mainHandler.removeCallbacksAndMessages(null);
        removeJavascriptInterface(JS_INTERFACE);
    }
}
