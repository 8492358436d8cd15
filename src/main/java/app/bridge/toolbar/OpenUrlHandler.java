/*
 * Handles a page request to open a URL. After the same canGoForward() check used by the other
 * toolbar handlers, the raw payload is taken as the URL and passed to the checker's
 * onTitleChanged.
 */
package app.bridge.toolbar;

import app.log2.TagLogger;

import com.evrerel.universalapp.index.webcallback.WebViewCallback;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

public class OpenUrlHandler implements BridgeHandler {

    private static final TagLogger LOG = TagLogger.getLogger(OpenUrlHandler.class.getSimpleName());

    private WebViewCallback signatureChecker;

    public OpenUrlHandler(WebViewCallback checker) {
        super();
        this.signatureChecker = checker;
    }

    @Override
    public void handler(String url, CallBackFunction callBack) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("apiName", "openUrl");
        // Refused calls reply with "authority fail"; accepted ones send no reply.
        if (signatureChecker != null && !signatureChecker.canGoForward()) {
            LOG.error("openUrl : checkSignatureSuccess failed.");
            if (callBack != null) {
                callBack.onCallBack("authority fail");
            }
            return;
        }
        // 打开新页面
        if (url != null && signatureChecker != null) {
            // A null payload or a missing checker only logs an error.
            signatureChecker.onTitleChanged(url);
        } else {
            LOG.error("registerHandler --> openUrl --> url is empty.");
        }
    }
}
