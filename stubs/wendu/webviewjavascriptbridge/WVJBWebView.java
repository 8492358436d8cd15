/*
 * Stand-in for the WebViewJavascriptBridge web view (wendu.webviewjavascriptbridge; the modified copy
 * the app used is not served here), written from the app's calls. On every page it injects a
 * window.WebViewJavascriptBridge (registerHandler / callHandler, and the window.WVJBCallbacks queue
 * of the usual setupWebViewJavascriptBridge snippet) that talks to Java through the
 * JavascriptInterface "WVJBInterface". Page events, links to other apps and file choosers go to
 * the WebViewCallBack.
 */
package wendu.webviewjavascriptbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WVJBWebView extends WebView {
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var h={},c={},u=0;function post(m){WVJBInterface.notice(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={registerHandler:function(n,f){h[n]=f;},"
            + "callHandler:function(n,d,cb){if(typeof d=='function'){cb=d;d=null;}var m={handlerName:n,data:d};"
            + "if(cb){var id='cb_'+(++u)+'_'+new Date().getTime();c[id]=cb;m.callbackId=id;}post(m);},"
            + "_handleMessageFromJava:function(m){if(m.responseId){var f=c[m.responseId];delete c[m.responseId];"
            + "if(f)f(m.responseData);return;}var g=h[m.handlerName];"
            + "var r=function(d){if(m.callbackId)post({responseId:m.callbackId,responseData:d});};if(g)g(m.data,r);}};"
            + "var q=window.WVJBCallbacks||[];delete window.WVJBCallbacks;"
            + "for(var i=0;i<q.length;i++)q[i](window.WebViewJavascriptBridge);})();";

    public interface WVJBResponseCallback {
        void onResult(Object data);
    }

    public interface WVJBHandler {
        void handler(Object data, WVJBResponseCallback callback);
    }

    /** What the page does that the host handles. */
    public interface WebViewCallBack {
        void onReceivedTitle(String title);

        void onPageStart(String url);

        void onPageFinished(String url);

        void onReceiveError(String url, int stateCode);

        /** The page closed itself (window.close()). */
        void onFinish();

        /** A file input that asks for the camera. */
        void onCapture(ValueCallback<Uri[]> uploadCallback);

        /** A file input for pictures. */
        void onTakePhoto(ValueCallback<Uri[]> uploadCallback);

        void onSendSms(String url);

        void onCallPhone(String url);

        void onStartWeixin(String url);

        void onStartAlipay(String url);

        void onStartBaidu(String url);

        void onStartPayResult();
    }

    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback> callbacks = new HashMap<>();
    private final List<String> queued = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean injected;
    private long uniqueId;
    private WebViewCallBack webViewCallBack;

    public WVJBWebView(Context context) {
        super(context);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void notice(String json) {
                main.post(() -> receive(json));
            }
        }, "WVJBInterface");
        setWebViewClient(new Client());
        setWebChromeClient(new Chrome());
    }

    public void setOnWebViewCallBack(WebViewCallBack callBack) {
        webViewCallBack = callBack;
    }

    /** Adds ";name" to the user agent, so that pages can tell the app apart. */
    public void setApplicationName(String name) {
        appendUserAgent(name);
    }

    /** Adds the user's token, the app version and the province to the user agent, ";"-separated. */
    public void K(String token, String version, String province) {
        appendUserAgent(token);
        appendUserAgent(version);
        appendUserAgent(province);
    }

    private void appendUserAgent(String part) {
        if (!TextUtils.isEmpty(part)) {
            getSettings().setUserAgentString(getSettings().getUserAgentString() + ";" + part);
        }
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName) {
        callHandler(handlerName, null, null);
    }

    /** Calls the page's handler with data (a JSON value); its answer goes to callback (may be null). */
    public void callHandler(String handlerName, Object data, WVJBResponseCallback callback) {
        JSONObject m = new JSONObject();
        try {
            m.put("handlerName", handlerName);
            m.put("data", data == null ? JSONObject.NULL : JSONObject.wrap(data));
            if (callback != null) {
                String id = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                callbacks.put(id, callback);
                m.put("callbackId", id);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        send(m.toString());
    }

    private void send(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            main.post(() -> send(message));
        } else if (!injected) {
            queued.add(message);
        } else {
            evaluateJavascript("WebViewJavascriptBridge._handleMessageFromJava(" + message + ");", null);
        }
    }

    private void inject() {
        evaluateJavascript(BRIDGE_JS, null);
        injected = true;
        List<String> pending = new ArrayList<>(queued);
        queued.clear();
        for (String m : pending) {
            send(m);
        }
    }

    /** A call of a Java handler from the page, or the page's answer to one of our calls. */
    void receive(String json) {
        final JSONObject m;
        try {
            m = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = m.optString("responseId");
        if (!TextUtils.isEmpty(responseId)) {
            WVJBResponseCallback callback = callbacks.remove(responseId);
            if (callback != null) {
                callback.onResult(value(m, "responseData"));
            }
            return;
        }
        WVJBHandler handler = handlers.get(m.optString("handlerName"));
        if (handler == null) {
            return;
        }
        final String callbackId = m.optString("callbackId");
        handler.handler(value(m, "data"), data -> {
            if (TextUtils.isEmpty(callbackId)) {
                return;
            }
            JSONObject r = new JSONObject();
            try {
                r.put("responseId", callbackId);
                r.put("responseData", data == null ? JSONObject.NULL : JSONObject.wrap(data));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            send(r.toString());
        });
    }

    private static Object value(JSONObject m, String key) {
        Object v = m.opt(key);
        return v == JSONObject.NULL ? null : v;
    }

    private class Client extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            injected = false;
            if (webViewCallBack != null) {
                webViewCallBack.onPageStart(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            inject();
            if (webViewCallBack != null) {
                webViewCallBack.onPageFinished(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (webViewCallBack != null) {
                webViewCallBack.onReceiveError(failingUrl, errorCode);
            }
        }

        /** Links for the phone, SMS, WeChat, Alipay and Baidu go to the host; the bridge's own link injects it. */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null) {
                return false;
            }
            if (url.contains("__bridge_loaded__") || url.contains("__BRIDGE_LOADED__")) {
                inject();
                return true;
            }
            if (webViewCallBack == null) {
                return false;
            }
            if (url.startsWith("tel:")) {
                webViewCallBack.onCallPhone(url);
            } else if (url.startsWith("sms:") || url.startsWith("smsto:")) {
                webViewCallBack.onSendSms(url);
            } else if (url.startsWith("weixin://")) {
                webViewCallBack.onStartWeixin(url);
            } else if (url.startsWith("alipays://") || url.startsWith("alipay://")) {
                webViewCallBack.onStartAlipay(url);
            } else if (url.startsWith("baidumap://") || url.startsWith("baiduboxapp://") || url.startsWith("bdapp://")) {
                webViewCallBack.onStartBaidu(url);
            } else {
                return false;
            }
            return true;
        }
    }

    private class Chrome extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (webViewCallBack != null) {
                webViewCallBack.onReceivedTitle(title);
            }
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            if (webViewCallBack != null) {
                webViewCallBack.onFinish();
            }
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
            if (webViewCallBack == null) {
                return false;
            }
            if (params != null && params.isCaptureEnabled()) {
                webViewCallBack.onCapture(filePathCallback);
            } else {
                webViewCallBack.onTakePhoto(filePathCallback);
            }
            return true;
        }
    }
}
