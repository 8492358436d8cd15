/*
 * Answers the page with the locally stored apiKey from SmartHomeModuleInterface, wrapped as
 * {"apiKey":...}. The request data is ignored, and a null key is sent as an empty string. The
 * handler replies synchronously and keeps no state.
 */
package app.smarthome.h5.handler;

import app.log2.TagLogger;

import app.webview.bridge.base.BaseBridgeHandler;
import app.webview.bridge.base.BridgeContext;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.github.lzyzsd.js.CallBackFunction;

/**
 * 返回本地保存的 apiKey
 *
 */
public class GetLocalApiKeyHandler extends BaseBridgeHandler {

    public GetLocalApiKeyHandler(BridgeContext bridgeContext) {
        super(bridgeContext);
    }

    @Override
    public String getName2() {
        return "getApiKey";
    }

    @Override
    public void handler(String s, final CallBackFunction callBackFunction) {
        TagLogger.getLogger("GetApiKeyHandler").debug("getApikey call");

        // Starts as "" so that a null key still produces an apiKey field in the reply.
        String apiKey = "";
        if (SmartHomeModuleInterface.getInstance().getLocalApiKey() != null) {
            apiKey = SmartHomeModuleInterface.getInstance().getLocalApiKey();
        }
        JSONObject jsonResult = new JSONObject();
        jsonResult.put("apiKey", apiKey);
        callBackFunction.onCallBack(jsonResult.toJSONString());

    }

    @Override
    public void release() {

    }
}
