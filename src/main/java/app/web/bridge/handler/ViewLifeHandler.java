/*
 * Receives visibility notices from the web page and records them in a flag that isVisible reports,
 * after the owning WebViewCallback's canGoForward() check allows the notice.
 */
package app.web.bridge.handler;

import app.log2.TagLogger;

import com.evrerel.universalapp.index.webcallback.WebViewCallback;
import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

public class ViewLifeHandler implements BridgeHandler {
    private static final TagLogger LOG = TagLogger.getLogger(ViewLifeHandler.class.getSimpleName());
    private WebViewCallback owner;
    private boolean visible = false;

    public ViewLifeHandler(WebViewCallback callback) {
        this.owner = callback;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("apiName", "viewLifeCallback");
        // When canGoForward() is false the notice is refused with "authority fail" and the flag is
        // left unchanged; a null owner skips this check.
        if (owner != null && !owner.canGoForward()) {
            LOG.error("viewLifeCallback : checkSignatureSuccess failed.");
            if (callBackFunction != null) {
                callBackFunction.onCallBack("authority fail");
            }
            return;
        }


        // Only "1" and "0" change the flag; any other data, including null, leaves it as is, and
        // no reply is sent in these cases.
        if ("1".equals(data)) {
            visible = true;
        } else if ("0".equals(data)) {
            visible = false;
        }
    }
}
