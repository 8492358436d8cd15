package com.bradevio.clhttpclient.api.impl.account;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.ThirdPartLoginResult;
import com.bradevio.clhttpclient.api.protocol.account.IAccount;
import com.v2.nhe.common.CLLog;
import com.v2.proxy.nhe.CLInvocationHandler;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account requests, sent to the cloud server and signed with the product secret. A successful
 * login's token goes to every module before the caller is called back.
 */
public class Account extends BaseRequestWrapper implements IAccount {

    private static final String TAG = "Account";
    private static final String URL_THIRD_LOGIN = "/core/v1/auth/thirdLogin";

    private Account(IDns dns, BaseConfiguration config) {
        mDns = dns;
        mConfig = config;
    }

    public static IAccount createRequest(@NonNull IDns dns, BaseConfiguration config) {
        return new Account(dns, config);
    }

    @Override
    public JSONObject getCommonParams(BaseConfiguration config) {
        return null;
    }

    @Override
    public boolean setConfig(String key, String value) {
        return setConfigParams(key, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ThirdPartLoginResult> void loginByThird(String account, String platform, JSONObject params,
            final CLCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("client_id", mConfig.getValue(BaseConfiguration.KEY_PRODUCT_KEY));
            json.put("device_id", mConfig.getValue(BaseConfiguration.KEY_DEVICE_UUID));
            json.put("account", account);
            json.put("platform", platform);
            json.put("params", params);
            // The signature covers the fields put so far, so sig is added last.
            json.put("sig", signature(json.toString()));
        } catch (JSONException e) {
            CLLog.i(TAG, "loginByThird param error", e);
        }
        requestAsync(mDns.getCloudServer(), URL_THIRD_LOGIN, json.toString(), new CLCallback<ThirdPartLoginResult>() {
            @Override
            public void onResponse(ThirdPartLoginResult result) {
                if (result != null && (result.getCode() == 0 || result.getCode() == 200) && result.getData() != null) {
                    String token = result.getData().token;
                    CLInvocationHandler.setConfig(BaseConfiguration.KEY_TOKEN, token);
                    CloudManager.getInstance().getAccountInfo().setToken(token);
                }
                if (callback != null) {
                    // The reply is parsed as ThirdPartLoginResult, the type that the app asks for.
                    callback.onResponse((T) result);
                }
            }
        });
    }

}
