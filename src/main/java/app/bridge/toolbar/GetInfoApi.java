/*
 * Reuses all InfomationApiHandler behaviour but reports "getInfo" from getName2, so the same
 * handler logic is also available under a second name.
 */
package app.bridge.toolbar;

import app.webview.InfomationApiHandler;
import app.webview.bridge.base.BridgeContext;

import com.evrerel.universalapp.index.plugin.bridge.JsBridge;

public class GetInfoApi extends InfomationApiHandler {
    public GetInfoApi(BridgeContext bridgeContext, JsBridge mJsBridge) {
        super(bridgeContext, mJsBridge);
    }

    @Override
    public String getName2() {
        return "getInfo";
    }
}
