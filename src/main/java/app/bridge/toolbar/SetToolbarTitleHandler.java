/*
 * Sets the title bar text to the raw payload sent by page script, after the canGoForward() check
 * shared with the other toolbar handlers.
 */
package app.bridge.toolbar;

import app.log2.TagLogger;

import com.evrerel.universalapp.index.titlebar.TitleBar;
import com.evrerel.universalapp.index.webcallback.WebViewCallback;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置 title
 *
 */

public class SetToolbarTitleHandler implements BridgeHandler {

    private static final TagLogger LOG = TagLogger.getLogger(SetToolbarTitleHandler.class.getSimpleName());

    private TitleBar titleView;
    private WebViewCallback signatureChecker;

    public SetToolbarTitleHandler(TitleBar titleView, WebViewCallback checker) {
        this.titleView = titleView;
        this.signatureChecker = checker;
    }

    @Override
    public void handler(String title, CallBackFunction callBack) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("apiName", "setToolbarTitle");
        // A refused call replies "authority fail"; a successful one sends no reply.
        if (signatureChecker != null && !signatureChecker.canGoForward()) {
            LOG.error("setToolbarTitle : checkSignatureSuccess failed.");
            if (callBack != null) {
                callBack.onCallBack("authority fail");
            }
            return;
        }
        // A missing TitleBar or title text view turns the call into a no-op; a null payload is
        // passed to setText as it is.
        if (titleView != null && titleView.getTitleText() != null) {
            titleView.getTitleText().setText(title);
        }
    }
}
