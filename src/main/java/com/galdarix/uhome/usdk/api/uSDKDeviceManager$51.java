package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.thread.LinearActuator;
import com.galdarix.uhome.account.api.CustomReqInfo;
import com.galdarix.uhome.account.api.HttpRequestType;
import com.galdarix.uhome.account.api.uAccount;
import com.galdarix.uhome.base.service.SdkConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the account's device list with val$token over a custom HTTPS POST. The listener posts
 * the outcome to val$actuator.
 */
public class uSDKDeviceManager$51 implements Runnable {
    public final uSDKDeviceManager this$0;
    public final LinearActuator val$actuator;
    public final OperationResult val$result;
    public final String val$token;

    public uSDKDeviceManager$51(uSDKDeviceManager this$0, String str, OperationResult operationResult, LinearActuator linearActuator) {
        this.this$0 = this$0;
        this.val$token = str;
        this.val$result = operationResult;
        this.val$actuator = linearActuator;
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
        info.setToken(this.val$token);
        info.setRequestType(HttpRequestType.POST);
        info.setHttps(true);
        info.setNotUwsType(true);
        info.setTimeout(15L);
        // The listener is what fills val$result, so nothing is posted here.
        uAccount.getSingleInstance().sendCustomRequest(SdkConfig.getInstance().getContext(), info, new uSDKDeviceManager$51$1(this));
    }
}
