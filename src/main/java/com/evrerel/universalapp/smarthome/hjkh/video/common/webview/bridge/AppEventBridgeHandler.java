/*
 * Parses a JSON app event sent by the web page and passes its event name and device id to a
 * listener. The listener is called only when both fields are non-empty; otherwise the payload is
 * logged. Parse failures are printed and swallowed, and the page never gets a reply.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.common.webview.bridge;

import android.text.TextUtils;

import app.log2.TagLogger;

import com.github.lzyzsd.js.BridgeHandler;
import com.github.lzyzsd.js.CallBackFunction;

import org.json.JSONObject;

public class AppEventBridgeHandler implements BridgeHandler {
    private static TagLogger logger = TagLogger.getLogger("com.evrerel.universalapp.smarthome.hjkh");
    private AppEventListener listener;

    public AppEventBridgeHandler(AppEventListener listener){
        this.listener = listener;
    }

    public interface AppEventListener{
        void onAppEvent(String event, String deviceId);
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        logger.debug("AppEvent response:" + data);
        try {

            JSONObject obj = new JSONObject(data);
            // optString returns an empty string for a missing key, so absent fields end up in the
            // logged branch below.
            String event = obj.optString("event");
            String deviceId = obj.optString("deviceId");

            if(!TextUtils.isEmpty(event) && !TextUtils.isEmpty(deviceId)){
                listener.onAppEvent(event,deviceId);
            }else{
                logger.debug("AppEvent response event or device is null:" + data);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
