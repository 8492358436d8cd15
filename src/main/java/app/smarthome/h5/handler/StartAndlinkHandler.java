/*
 * Starts device network provisioning for a web page. handler parses the device type and an
 * optional time limit into fields, then hands them and the page callback to the shared
 * AndlinkHandler, which produces the reply.
 */
package app.smarthome.h5.handler;

import android.text.TextUtils;

import andlink.gateway.AndlinkHandler;
import app.webview.bridge.base.BaseBridgeHandler;
import app.webview.bridge.base.BridgeContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.github.lzyzsd.js.CallBackFunction;

public class StartAndlinkHandler extends BaseBridgeHandler {

    /**
     * 设备类型
     */
    private String deviceType;
    /**
     * 配网超时时间
     */
    private int timeLimit;

    /**
     * Obtained with the application context, not the activity; nulled by release.
     */
    private AndlinkHandler andlinkManager;

    public StartAndlinkHandler(BridgeContext bridgeContext) {
        super(bridgeContext);
        this.andlinkManager = AndlinkHandler.getInstance(bridgeContext.getActivity().getApplicationContext());
    }

    /**
     * timeLimit falls back to the default when the key is absent, its value is empty, or it is not
     * an integer: "30" gives 30, "abc" gives the default.
     */
    private void parseParams(String param) {
        JSONObject object = JSON.parseObject(param);

        this.deviceType = object.getString("deviceType");
        if (object.containsKey("timeLimit")) {
            String timeLimit = object.getString("timeLimit");
            if (!TextUtils.isEmpty(timeLimit)) {
                try {
                    int limit = Integer.parseInt(timeLimit);
                    this.timeLimit = limit;
                    return;
                } catch (Exception e) {
                    this.timeLimit = SmartHomeConstant.SM_ANDLINK_DEFAULT_TIME_LIMIT;
                    return;
                }
            }
        }

        this.timeLimit = SmartHomeConstant.SM_ANDLINK_DEFAULT_TIME_LIMIT;
    }

    @Override
    public String getName2() {
        return "startAndlink";
    }

    @Override
    public void release() {
        this.andlinkManager = null;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // Both fields are overwritten on every call before they are used.
        this.parseParams(data);

        this.andlinkManager.connectDevice(this.deviceType, this.timeLimit, function);
    }
}
