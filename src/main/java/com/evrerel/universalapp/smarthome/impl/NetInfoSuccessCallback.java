/*
 * Second stage of the gateway net-info request. It parses the "net.info" entry of the result map
 * as JSON into a NetInfo and hands it to the first stage's listener with code 0. If the query
 * fails, or anything throws while parsing, the listener gets code 1 and null.
 */
package com.evrerel.universalapp.smarthome.impl;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkCallback;
import com.evrerel.universalapp.smarthome.model.NetInfo;

import java.util.Map;

public class NetInfoSuccessCallback implements AndlinkCallback {
    public final NetInfoRequestCallback outer;

    public NetInfoSuccessCallback(NetInfoRequestCallback request) {
        this.outer = request;
    }

    @Override
    public void onFailed(String resCode, Map<String, String> resultMap) {
        this.outer.listener.onFailure(1, null);
    }

    @Override
    public void onProgress(String resCode, Map<String, String> resultMap) {

    }

    @Override
    public void onSuccess(String resCode, Map<String, String> resultMap) {
        try {
            // Everything here sits inside the try, so a null result map or malformed JSON is
            // caught below and reported as code 1 instead of escaping.
            NetInfo info = JSON.parseObject(resultMap.get("net.info"), NetInfo.class);
            this.outer.listener.onSuccess(0, info);
        } catch (Exception e) {
            e.printStackTrace();
            this.outer.listener.onFailure(1, null);
        }
    }
}
