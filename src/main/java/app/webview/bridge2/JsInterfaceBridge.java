/*
 * Synchronous counterpart of the callback bridge. callNative is exposed to page JavaScript, parses
 * the same module, method and args JSON, looks up the module's handler in WebViewManager's
 * provider and returns handleSync's string result directly. Empty input, missing fields, bad JSON
 * or any failed lookup step yields null.
 */
package app.webview.bridge2;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.home.webview.WebViewManager;

import com.evrerel.universalapp.jsbridge.JsHandlerProvider;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsInterfaceBridge {
    private WebView webView;

    public JsInterfaceBridge(WebView webView) {
        this.webView = webView;
    }

    private String invoke(String module, String method, String args, WebView view) {
        if (WebViewManager.getInstance() == null)
            return null;

        JsHandlerProvider provider = WebViewManager.getInstance().getWebClientConfig();
        if (provider == null)
            return null;

        Map<String, com.evrerel.universalapp.jsbridge.JsBridgeHandler> handlers = provider.getHandlers();
        if (handlers == null)
            return null;

        com.evrerel.universalapp.jsbridge.JsBridgeHandler handler = handlers.get(module);
        if (handler == null)
            return null;

        return handler.handleSync(method, args, view);
    }

    /**
     * Android calls JavascriptInterface methods on a background thread rather than the UI thread,
     * so handleSync runs there too.
     */
    @JavascriptInterface
    public String callNative(String data) {
        if (TextUtils.isEmpty(data))
            return null;

        try {
            JSONObject json = new JSONObject(data);
            String module = json.optString("module", "");
            String method = json.optString("method", "");
            String args = json.optString("args", "");
            return TextUtils.isEmpty(module) || TextUtils.isEmpty(method) ? null : invoke(module, method, args, this.webView);
        } catch (JSONException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
