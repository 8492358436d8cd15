/*
 * Supplies the default bridge handlers for a page from the shared HostBridge singleton. It creates
 * two InfomationApiHandler instances, the second a GetInfoApi registered under "getInfo", each
 * with its own JsBridge from the WebViewFactory, and adds a JsBridgeHandler. It also attaches the
 * context's web view to that factory.
 */
package app.bridge.toolbar;

import android.webkit.WebView;

import app.bridge.HostBridge;
import app.webview.InfomationApiHandler;
import app.webview.bridge.base.BaseBridgeHandler;
import app.webview.bridge.base.BridgeContext;
import app.webview.bridge2.JsBridgeHandler;

import com.evrerel.universalapp.index.plugin.bridge.JsBridge;
import com.evrerel.universalapp.index.plugin.registry.PluginRegistry;
import com.evrerel.universalapp.index.webview.WebViewFactory;

import java.util.ArrayList;
import java.util.List;

public class ApiListProvider implements PluginRegistry.ResultProvider {

    @Override
    public List<BaseBridgeHandler> provide(BridgeContext context) {
        List<BaseBridgeHandler> defaultBridgeHandlers = new ArrayList<>();

        // Without a HostBridge instance or its WebViewFactory, the returned list is empty and
        // nothing is attached.
        if (HostBridge.getInstance() != null && HostBridge.getInstance().getWebView() != null){
            WebViewFactory webView = HostBridge.getInstance().getWebView();
            JsBridge bridge = webView.createJsBridge(context.getActivity());
            InfomationApiHandler infomationApiHandler=new InfomationApiHandler(context,bridge);
            InfomationApiHandler infomationApiHandlerOld=new GetInfoApi(context,webView.createJsBridge(context.getActivity()));
            defaultBridgeHandlers.add(infomationApiHandler);
            defaultBridgeHandlers.add(infomationApiHandlerOld);
            defaultBridgeHandlers.add(new JsBridgeHandler(context));
            if (context.getWebView() != null){
                // The cast requires the context's web view to be an android WebView; any other
                // type throws ClassCastException.
                HostBridge.getInstance().getWebView().attachWebView((WebView) context.getWebView());
            }
        }
        return defaultBridgeHandlers;
    }

}
