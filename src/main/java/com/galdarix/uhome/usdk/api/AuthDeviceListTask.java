package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.thread.LinearActuator;
import com.galdarix.uhome.account.api.CustomReqInfo;
import com.galdarix.uhome.account.api.HttpRequestType;
import com.galdarix.uhome.account.api.uAccount;
import com.galdarix.uhome.base.service.SdkConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the account's device list with token over a custom HTTPS POST. The listener posts
 * the outcome to actuator.
 */
public class AuthDeviceListTask implements Runnable {
    public final uSDKDeviceManager manager;
    public final LinearActuator actuator;
    public final OperationResult result;
    public final String token;

    public AuthDeviceListTask(uSDKDeviceManager manager, String token, OperationResult result, LinearActuator actuator) {
        this.manager = manager;
        this.token = token;
        this.result = result;
        this.actuator = actuator;
    }

    @Override
    public void run() {
        CustomReqInfo info = new CustomReqInfo();
        info.setUrl("https://device-cloud.example:6503/openapi/v2/device/queryList");
        Map body = new HashMap();
        // Both filters are sent as empty strings rather than left out.
        body.put("mainType", "");
        body.put("typeId", "");
        info.setBody(body);
        info.setToken(this.token);
        info.setRequestType(HttpRequestType.POST);
        info.setHttps(true);
        info.setNotUwsType(true);
        info.setTimeout(15L);
        // The listener is what fills result, so nothing is posted here.
        uAccount.getSingleInstance().sendCustomRequest(SdkConfig.getInstance().getContext(), info, new AuthDeviceListListener(this));
    }
}
