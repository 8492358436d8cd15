package app.webview;

import app.log2.TagLogger;
import app.index.webview.BaseWebFragment;
import app.webview.bridge.base.BaseBridgeHandler;
import app.webview.bridge.base.BridgeContext;

import com.evrerel.universalapp.index.plugin.bridge.JsBridge;
import com.evrerel.universalapp.index.webview.handler.ValueBridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridge handler, exposed under the name "getInfomation", that routes calls from the web page to a
 * JsBridge. The constructor attaches the JsBridge to the bridge's WebView when both exist. handler
 * checks each call first, then resets the JsBridge and registers the call's data and callback on
 * it. onResult loads a URL into the JsBridge and release clears it.
 */
public class InfomationApiHandler extends BaseBridgeHandler implements ValueBridgeHandler {

    private static final TagLogger log = TagLogger.getLogger(InfomationApiHandler.class.getSimpleName());
    private JsBridge infoView;

    public InfomationApiHandler(BridgeContext bridge, JsBridge infoView) {
        super(bridge);
        this.infoView = infoView;
        if (bridge != null && infoView != null) {
            infoView.attach(bridge.getWebView());
        }
    }

    @Override
    public String getName2() {
        return "getInfomation";
    }

    @Override
    public void onResult(String url) {
        if (infoView != null) {
            infoView.loadUrl(url);
        }
    }

    @Override
    public void release() {
        if (infoView != null) {
            infoView.clear();
        }
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        Map<String, String> logs = new HashMap<>();
        logs.put("apiName", getName2());
        // Only BaseWebFragment hosts are checked. When canGoForward() is false, the caller gets
        // "authority fail" and nothing is registered, while other fragments pass straight through.
        if (bridge.getFragment() instanceof BaseWebFragment) {
            if (!((BaseWebFragment) bridge.getFragment()).canGoForward()) {
                log.error(getName2() + " : " + "checkSignatureSuccess failed.");
                if (callBackFunction != null) {
                    callBackFunction.onCallBack("authority fail");
                }
                return;
            }
        }
        if (infoView != null) {
            infoView.release();
            infoView.registerHandler(data, callBackFunction);
        }
    }

}
