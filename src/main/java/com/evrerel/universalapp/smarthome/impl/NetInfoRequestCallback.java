/*
 * First stage of reading network info from a gateway. When the gateway search succeeds, it asks
 * the same CoapGatewayClient for net info and passes NetInfoSuccessCallback as the handler. A
 * failed search reports code 1 with no data. Progress events are ignored.
 */
package com.evrerel.universalapp.smarthome.impl;

import andlink.gateway.coap.CoapGatewayClient;

import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkCallback;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;

import java.util.Map;

public class NetInfoRequestCallback implements AndlinkCallback {
    public final CoapGatewayClient client;
    public final SmBaseListener listener;

    public NetInfoRequestCallback(SmartHomeModuleImpl module, CoapGatewayClient client, SmBaseListener callback) {
        this.client = client;
        this.listener = callback;
    }

    @Override
    public void onFailed(String resCode, Map<String, String> resultMap) {
        this.listener.onFailure(1, null);
    }

    @Override
    public void onProgress(String resCode, Map<String, String> resultMap) {

    }

    @Override
    public void onSuccess(String resCode, Map<String, String> resultMap) {
        // The same client instance that ran the search is reused here, and this object is passed
        // along so the second stage can reach the listener.
        this.client.getNetInfo(new NetInfoSuccessCallback(this));
    }
}
