/*
 * Hands each bridge call straight to the shared AndlinkHandler, which answers the page itself
 * through the callback it is given; the request data is not read. The AndlinkHandler is taken
 * once, in the constructor, from the activity's application context, and release drops the
 * reference.
 */
package app.smarthome.h5.handler;

import app.log2.TagLogger;

import app.webview.bridge.base.BaseBridgeHandler;
import app.webview.bridge.base.BridgeContext;

import andlink.gateway.AndlinkHandler;

import com.github.lzyzsd.js.CallBackFunction;

public class CheckAndlinkHandler extends BaseBridgeHandler {

    private AndlinkHandler andlinkManager;

    public CheckAndlinkHandler(BridgeContext bridgeContext) {
        super(bridgeContext);
        andlinkManager = AndlinkHandler.getInstance(bridgeContext.getActivity().getApplicationContext());
    }

    @Override
    public String getName2() {
        return "checkIfReadyForAndlink";
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        TagLogger.getLogger("morgan call").debug("CheckAndlinkBridgeHandler");
        andlinkManager.startAndlink(callBackFunction);
    }

    @Override
    public void release() {
        andlinkManager = null;
    }
}
