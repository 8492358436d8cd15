/*
 * Builds the request bodies for product key information and for device attachment lookups, then
 * sends both through the inherited requestAsync with method code 1. Product key info goes to the
 * cloud server with a client_id and token taken from the configuration. Attachments go to the soul
 * server, wrapped in a data object.
 */
package com.bradevio.v4.http.api.impl.device;

import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.v4.http.api.NHERequestWrapper;
import com.bradevio.v4.http.api.model.NHEDeviceAttachment;
import com.bradevio.v4.http.api.model.NHEProductKeyInfo;
import com.bradevio.v4.http.api.protocol.device.IData;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.common.CLLog;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataImpl extends NHERequestWrapper implements IData {
    private static final String TAG = "DeviceImpl";

    /**
     * 获取产品信息
     */
    private static final String URL_PRODUCT_KEY_INFO = "/productkey/info/v1";
    private static final String URL_DEVICE_ATTACHMENT = "/device/attachment/get";

    public DataImpl(@NonNull IDns dns, BaseConfiguration configuration) {
        this.mDns = dns;
        this.mConfig = configuration;
    }

    /**
     * With a null configuration this returns an empty object. A JSONException leaves whatever keys
     * were already put, and the partly filled object is still returned.
     */
    @Override
    public JSONObject getCommonParams(BaseConfiguration configuration) {
        JSONObject root = new JSONObject();
        try {
            if (configuration != null) {
                root.put("client_id", configuration.getValue(KEY_PRODUCT_KEY));
                root.put("token", configuration.getValue(KEY_TOKEN));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getCommonParams error", e);
        }
        return root;
    }

    @Override
    public void getProductKeyInfo(OnResultListener<NHEProductKeyInfo> clientOnResult) {
        // Passes mConfig, so the body carries the same product key and token that requestAsync
        // reads for the request itself.
        JSONObject root = getCommonParams(mConfig);
        requestAsync(mDns.getCloudServer(), URL_PRODUCT_KEY_INFO, root.toString(), 1, clientOnResult);
    }

    /**
     * 获取附件信息
     *
     * @param attachmentInfos
     * @param clientOnResult
     */
    @Override
    public void getAttachmentDeviceDetail(JSONArray attachmentInfos, OnResultListener<NHEDeviceAttachment> clientOnResult) {
        // The body has the shape {"data":{"attachments":attachmentInfos}}. A null array leaves the
        // attachments key out, because JSONObject.put with a null value removes the mapping.
        JSONObject root = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("attachments", attachmentInfos);
            root.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getSoulServer(), URL_DEVICE_ATTACHMENT, root.toString(), 1, clientOnResult);
    }
}
