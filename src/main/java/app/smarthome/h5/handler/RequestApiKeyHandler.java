/*
 * Replies to the page with the apiKey held by AppHost, sent as a bare string rather than JSON.
 * When no key is held yet, it registers a callback with SmartHomeDeviceManager and answers once
 * that callback reports success or failure. The request data is not read.
 */
package app.smarthome.h5.handler;

import android.text.TextUtils;

import app.webview.bridge.base.BaseBridgeHandler;
import app.webview.bridge.base.BridgeContext;

import app.host.AppHost;

import app.device.manager.SmartHomeDeviceManager;

import com.evrerel.universalapp.smarthome.StringResultCallback;
import com.github.lzyzsd.js.CallBackFunction;

public class RequestApiKeyHandler extends BaseBridgeHandler {

    public RequestApiKeyHandler(BridgeContext bridgeContext) {
        super(bridgeContext);
    }

    @Override
    public String getName2() {
        return "getApikey";
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        if (TextUtils.isEmpty(AppHost.getInstance().getApiKey())) {
            SmartHomeDeviceManager.getInstance().addSmartHomeListener(new StringResultCallback() {
                @Override
                public void onSuccess(String result) {
                    callBackFunction.onCallBack(result);
                }

                @Override
                public void onFailure(String msg) {
                    // A failure is reported as an empty string, so the page gets no key instead of
                    // an error object.
                    callBackFunction.onCallBack("");
                }
            });
        } else {
            callBackFunction.onCallBack(AppHost.getInstance().getApiKey());
        }
    }

    @Override
    public void release() {

    }
}
