/*
 * Posts an unsigned JSON body of open id, token and device uuid to the fbmqLogin path on the CAS
 * server, passing the caller's callback straight to requestAsync. Unlike the login handlers in
 * Session, nothing is parsed or stored locally.
 */
package com.v2.clhttpclient.api.impl.account;

import com.v2.clhttpclient.api.BaseConfiguration;
import com.v2.clhttpclient.api.BaseRequestWrapper;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.interfaces.IDns;
import com.v2.clhttpclient.api.model.CloudLoginResult;
import com.v2.clhttpclient.api.protocol.account.IThirdParty;
import com.v2.clsdk.common.CLLog;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdParty extends BaseRequestWrapper implements IThirdParty {

    /**
     * Logs from this class appear under the tag "Session".
     */
    private final static String TAG = "Session";

    private static final String CAS_FB_LOGIN_PATH = "/oauth/v2/auth/fbmqLogin";

    public ThirdParty(@NonNull IDns dns, BaseConfiguration config) {

        mDns = dns;
        mConfig = config;
    }

    @Override
    public JSONObject getCommonParams(BaseConfiguration item) {
        return null;
    }


    @Override
    public boolean setConfig(String key, String value) {
        return setConfigParams(key, value);

    }


    /**
     * Unlike the cloud requests, this body carries no client_id and no sig.
     */
    @Override
    public <T extends CloudLoginResult> void loginWithFBT(final String openId, final String token, final CLCallback<T> callback) {

        JSONObject json = new JSONObject();
        try {
            json.put("open_id", openId);
            json.put("token", token);
            json.put("device_id", mConfig.getValue("device_uuid"));

        } catch (JSONException e) {
            // On JSONException the partly built body is still sent.
            e.printStackTrace();
            CLLog.i(TAG, "loginWithPassword param error", e);
        }
        requestAsync(mDns.getCasServer(), CAS_FB_LOGIN_PATH, json.toString(), callback);
    }
}
