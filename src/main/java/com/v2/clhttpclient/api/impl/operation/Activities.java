/*
 * Requests activity lists from the host returned by mDns.getPurchaseServer(). Both requests start
 * from getCommonParams, which carries only a token. A non-empty token stored through
 * setOperationParams replaces the base configuration's token. The device list goes out with
 * deviceid through performWithEncryptText. The H5 list adds accessKey, is signed with
 * signatureWithMD5 into signature, and is sent through requestAsync.
 */
package com.v2.clhttpclient.api.impl.operation;

import android.text.TextUtils;

import com.v2.clhttpclient.api.BaseConfiguration;
import com.v2.clhttpclient.api.BaseRequestWrapper;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.interfaces.IDns;
import com.v2.clhttpclient.api.model.GetActivityListResult;
import com.v2.clhttpclient.api.model.GetH5ActivityListResult;
import com.v2.clhttpclient.api.protocol.operation.IActivities;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class Activities extends BaseRequestWrapper implements IActivities {
    private static final String URL_H5_ACTIVITY_LIST = "/lecam/sigV2/andmu/h5ActivityList";
    private static final String URL_DEVICE_ACTIVITY_LIST = "/lecam/service/device/activityList";


    public Activities(@NonNull IDns dns, BaseConfiguration config) {
        mDns = dns;
        mConfig = config;
    }

    @Override
    public JSONObject getCommonParams(BaseConfiguration config) {
        JSONObject json = new JSONObject();

        // The null check is on the argument, but the token is read from mConfig; every caller here
        // passes mConfig, so the two are the same object.
        if (null != config) {
            try {
                json.put("token", mConfig.getValue("token"));
                // 运营参数中设置的token优先
                if (null != mOperationConfig) {
                    String token = (String) mOperationConfig.getValue("token");
                    if(!TextUtils.isEmpty(token)){
                        json.put("token", token);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    @Override
    public <T extends GetActivityListResult> void getDeviceActivityList(String deviceId, CLCallback<T> callback) {
        JSONObject params = getCommonParams(mConfig);
        try {
            // No signature field is added; this body is sent through performWithEncryptText rather
            // than requestAsync.
            params.put("deviceid", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        performWithEncryptText(mDns.getPurchaseServer(), URL_DEVICE_ACTIVITY_LIST, params.toString(), callback);
    }


    @Override
    public <T extends GetH5ActivityListResult> void getH5ActivityList(CLCallback<T> callback) {
        JSONObject params = getCommonParams(mConfig);

        try {
            params.put("accessKey", mConfig.getValue("product_key"));
            // The MD5 signature covers token and accessKey as serialized now, so signature must
            // stay the last field put.
            String sign = signatureWithMD5(params.toString());
            params.put("signature",sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getPurchaseServer(), URL_H5_ACTIVITY_LIST, params.toString(), callback);
    }


    @Override
    public boolean setConfig(String key, String value) {
        return setConfigParams(key, value);
    }

    @Override
    public boolean setOperationParams(String key, String value) {
        // Lazily creates mOperationConfig under the instance lock, so concurrent first calls share
        // one configuration; later calls overwrite keys and always return true.
        synchronized(this) {
            BaseConfiguration config = mOperationConfig;
            if (null == config) {
                config = new BaseConfiguration();
                mOperationConfig = config;
            }
            config.setString(key, value);
            return true;
        }
    }


}
