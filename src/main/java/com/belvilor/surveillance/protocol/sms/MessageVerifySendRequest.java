package com.belvilor.surveillance.protocol.sms;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for a verification SMS to a phone. The uri is the request path.
 */
public class MessageVerifySendRequest extends ErrorCodeResult {
    private String phone;
    private String clientNonce;

    public MessageVerifySendRequest(String uri) {
        super(uri);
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
            json.putOpt("phone", phone);
            json.putOpt("clientNonce", clientNonce);
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return json;
    }
}
