/*
 * Exposes the operation API as a dynamic proxy instead of an object of this class. createRequest
 * passes Operation.class to CLInvocationHandler.createInstance, which uses only its class loader
 * and declared interfaces, and sends calls to Ads or Activities by method signature. The method
 * bodies here do no request work. setConfig forwards to the handler's static setConfig, and
 * setOperationParams stores nothing.
 */
package com.v2.clhttpclient.api.impl.operation;

import com.v2.clhttpclient.api.BaseConfiguration;
import com.v2.clhttpclient.api.BaseRequestWrapper;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.interfaces.IDns;
import com.v2.clhttpclient.api.model.GetActiveResultInfo;
import com.v2.clhttpclient.api.model.GetActivityListResult;
import com.v2.clhttpclient.api.model.GetBootStrapAdvertResult;
import com.v2.clhttpclient.api.model.GetH5ActivityListResult;
import com.v2.clhttpclient.api.protocol.operation.IOperation;
import com.v3.httpclient.http.CLResponse;

import org.json.JSONObject;

public class Operation extends BaseRequestWrapper implements IOperation {

    /**
     * createRequest does not call this constructor; it returns the proxy built by the handler.
     */
    private Operation(IDns dns, BaseConfiguration config) {
        mDns = dns;
        mConfig = config;
    }

    public static IOperation createRequest(IDns dns, BaseConfiguration configuration) {
        return CLInvocationHandler.createInstance(Operation.class, dns, configuration);
    }

    @Override
    public JSONObject getCommonParams(BaseConfiguration config) {
        return null;
    }

    @Override
    public <T extends GetActiveResultInfo> void getActive(String activeId, String sign, long serviceCode,
                                                          CLCallback<T> callback) {
    }

    @Override
    public boolean setConfig(String key, String value) {
        // Applies the key to the Ads and Activities pair from the latest createInstance, through
        // the handler's static fields.
        return CLInvocationHandler.setConfig(key, value);
    }

    @Override
    public boolean setOperationParams(String key, String value) {
        // Returns false without storing the value.
        return false;
    }

    @Override
    public <T extends GetBootStrapAdvertResult> void getStartPage(int serialNumber, String status, String watermark, JSONObject jsonObject, CLCallback<T> callback) {}

    @Override
    public <T extends CLResponse> void getAds(String deviceId, String function, CLCallback<T> callback) {}

    @Override
    public <T extends CLResponse> void getDeviceAdsV1(String deviceId, String function, CLCallback<T> callback) {}

    @Override
    public <T extends GetActivityListResult> void getDeviceActivityList(String product_key, CLCallback<T> callback) {}

    @Override
    public <T extends GetH5ActivityListResult> void getH5ActivityList(CLCallback<T> callback) {}
}
