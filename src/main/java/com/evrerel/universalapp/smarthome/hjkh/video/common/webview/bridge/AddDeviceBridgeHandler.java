/*
 * Receives the web page's add-device bridge call and relays it to the native callback. The payload
 * is only logged, and the bridge response function is never called.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.webview.bridge;

import app.log2.TagLogger;

import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

public class AddDeviceBridgeHandler implements BridgeHandler {
    private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    private AddDeviceCallback listener;

    public AddDeviceBridgeHandler(AddDeviceCallback listener){
        this.listener = listener;
    }

    public interface AddDeviceCallback{
        void onAddDeviceDone();
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        logger.debug("addDevice response" + data);
        // A null listener is allowed, and the call is then only logged.
        if(null != listener){
            listener.onAddDeviceDone();
        }
    }
}
