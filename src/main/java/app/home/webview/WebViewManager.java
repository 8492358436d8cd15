/*
 * Process-wide factory that gives web pages token-fetching redirect resolvers, JS bridges, the
 * token domain allow-list from the JSSDK config and a syncJSBridge interface. It is created once
 * by init and read through getInstance, which returns null until then. It also keeps a stack of
 * bridge web views: detachBridge pushes one on the front, and attachBridge removes a given one or
 * pops the front. A web client config is stored for later retrieval.
 */
package app.home.webview;

import android.content.Context;
import android.webkit.WebView;

import app.config.AppConfig;
import app.webview.bridge2.JsInterfaceBridge;
import app.session2.AppSession;
import app.user.UserInfo2;
import app.webview.IndexWebTokenFetcher;
import app.webview.WebBridgeHandler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.index.plugin.bridge.JsBridge;
import com.evrerel.universalapp.index.plugin.bridge.RedirectResolver;
import com.evrerel.universalapp.index.webview.WebViewFactory;
import com.evrerel.universalapp.jsbridge.JsHandlerProvider;
import com.github.lzyzsd.js.BridgeJavascriptInterface;
import com.github.lzyzsd.js.BridgeLogger;
import com.github.lzyzsd.js.BridgeWebView;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class WebViewManager implements WebViewFactory {
    private static WebViewFactory instance;

    private UserInfo2 appConfig;
    private JsHandlerProvider accountProvider;
    private LinkedList<BridgeWebView> webViews = new LinkedList<>();

    private WebViewManager(UserInfo2 appConfig) {
        this.appConfig = appConfig;
    }

    public static void init(UserInfo2 appConfig) {
        // Double-checked creation keeps only the first call's appConfig; later calls ignore theirs
        // but still re-apply the debug logging switch below.
        if (instance == null) {
            synchronized (WebViewManager.class) {
                if (instance == null) {
                    instance = new WebViewManager(appConfig);
                }
            }
        }
        // Bridge logging is enabled for non-release builds
        if (!AppConfig.buildType.contains("release")){
            BridgeLogger.setDebugAble(true);
            BridgeJavascriptInterface.setIsPrintH5Log(true);
        }
    }

    public static WebViewFactory getInstance() {
        return instance;
    }

    @Override
    public RedirectResolver createRedirectResolver(Context context, String name) {
        // name is not used; every resolver is a fresh token fetcher built from the session API key
        // and appConfig's avatar.
        IndexWebTokenFetcher tokenFetcher = new IndexWebTokenFetcher(context,
                AppSession.getInstance().getApiKey(),
                appConfig.getAvatar());
        return tokenFetcher;
    }

    @Override
    public JsBridge createJsBridge(Context context) {
        // The application context is passed so the bridge does not hold on to the calling
        // activity.
        return new WebBridgeHandler(context.getApplicationContext(), this, appConfig);
    }

    @Override
    public Set<String> getJsNames() {
        Set<String> set = null;
        try {
            // Reads tokenDomainWhiteList from the JSSDK config; any failure is printed and yields
            // an empty set.
            String moduleJson = AppConfigManager.getInstance().getModuleJson(AppConfigManager.Module.JSSDK);
            JSONObject jsSDKConfig = JSON.parseObject(moduleJson);
            if (jsSDKConfig != null) {
                List<String> strings = JSON.parseArray(jsSDKConfig.getString("tokenDomainWhiteList"), String.class);
                set = new HashSet<>(strings);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers get an unmodifiable set when the config was read, but a new mutable empty set
        // when it was absent or failed.
        return set == null ? new HashSet<String>() : Collections.unmodifiableSet(set);
    }

    @Override
    public void attachWebView(WebView webView) {
        if (webView != null) {
            // Exposed to page script under the name syncJSBridge, with a JsInterfaceBridge bound
            // to this web view.
            webView.addJavascriptInterface(new JsInterfaceBridge(webView), "syncJSBridge");
        }
    }

    @Override
    public void setWebClientConfig(JsHandlerProvider webClientConfig) {
        this.accountProvider = webClientConfig;
    }

    // Removes the given web view, or the most recently pushed one when none is given
    @Override
    public void attachBridge(BridgeWebView webView) {
        if (webViews != null) {
            if (webView != null) {
                // LinkedList.remove deletes only the first matching entry, so a web view pushed
                // twice stays in the list once.
                webViews.remove(webView);
            } else if (webViews.size() > 0) {
                webViews.pop();
            }
        }
    }

    @Override
    public JsHandlerProvider getWebClientConfig() {
        return accountProvider;
    }

    @Override
    public void detachBridge(BridgeWebView webView) {
        if (webView != null) {
            if (webViews != null) {
                // Pushed onto the front, so a later attachBridge(null) pops this one first; null
                // web views are never stored.
                webViews.push(webView);
            }
        }
    }
}
