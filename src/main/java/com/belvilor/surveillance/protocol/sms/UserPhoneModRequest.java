package com.belvilor.surveillance.protocol.sms;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes a user's phone. The uri is the request path.
 */
public class UserPhoneModRequest extends ErrorCodeResult {
    private String userId;
    private String phone;
    private String clientNonce;

    public UserPhoneModRequest(String uri) {
        super(uri);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.putOpt("userId", userId);
            json.putOpt("phone", phone);
            json.putOpt("clientNonce", clientNonce);
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return json;
    }
}
