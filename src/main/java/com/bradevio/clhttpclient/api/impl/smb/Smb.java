package com.bradevio.clhttpclient.api.impl.smb;

import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.SMBGetStoreResult;
import com.bradevio.clhttpclient.api.model.ShareOrgBranch;
import com.bradevio.clhttpclient.api.model.SmbStoreRoot;
import com.bradevio.clhttpclient.api.protocol.smb.ISmb;
import com.v2.nhe.common.CLLog;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small-business requests about stores, sent to the operate server with the product key and the
 * account's token.
 */
public class Smb extends BaseRequestWrapper implements ISmb {

    private static final String TAG = "Smb";
    private static final String URL_SHARE_STORE_BY_DEVICE_IDS = "/smb/v1/store/queryShareStoreByDeviceIds";
    private static final String URL_STORE_ROOT = "/smb/v1/store/getStoreRoot";
    private static final String URL_QUERY_STORE = "/smb/v1/store/queryStore";
    private static final String URL_QUERY_STORE_BY_NAME = "/smb/v1/store/queryStoreByName";

    private Smb(IDns dns, BaseConfiguration config) {
        mDns = dns;
        mConfig = config;
    }

    public static ISmb createRequest(@NonNull IDns dns, BaseConfiguration config) {
        return new Smb(dns, config);
    }

    @Override
    public JSONObject getCommonParams(BaseConfiguration config) {
        JSONObject data = new JSONObject();
        if (config != null) {
            try {
                data.put("client_id", config.getValue(BaseConfiguration.KEY_PRODUCT_KEY));
                data.put("token", config.getValue(BaseConfiguration.KEY_TOKEN));
            } catch (JSONException e) {
                CLLog.i(TAG, "getCommonParams error", e);
            }
        }
        return data;
    }

    @Override
    public boolean setConfig(String key, String value) {
        return setConfigParams(key, value);
    }

    /** declared: the type the reply is parsed into where the callback's class names none. */
    private <T> void post(String path, CLCallback<T> callback, Class<?> declared, String... fields) {
        requestAsync(mDns.getOperateServer(), path, commonParamsWith((Object[]) fields), callback, declared);
    }

    /** deviceIds: the devices' ids, comma-separated. */
    @Override
    public <T extends ShareOrgBranch> void queryShareStoreByDeviceIds(String deviceIds, CLCallback<T> callback) {
        post(URL_SHARE_STORE_BY_DEVICE_IDS, callback, ShareOrgBranch.class, "deviceIds", deviceIds);
    }

    @Override
    public <T extends SmbStoreRoot> void getStoreRoot(CLCallback<T> callback) {
        post(URL_STORE_ROOT, callback, SmbStoreRoot.class);
    }

    @Override
    public <T extends SMBGetStoreResult> void queryStore(String parentId, CLCallback<T> callback) {
        post(URL_QUERY_STORE, callback, SMBGetStoreResult.class, "parentId", parentId);
    }

    /** A token given here is sent instead of the configured one. */
    @Override
    public <T extends SMBGetStoreResult> void queryStoreByName(String name, String storeId, String token, String type,
            CLCallback<T> callback) {
        post(URL_QUERY_STORE_BY_NAME, callback, SMBGetStoreResult.class, "name", name, "storeId", storeId, "type", type, "token", token);
    }
}
