package com.belvilor.surveillance.protocol.sms;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for a verification SMS to the new phone of a phone change. The uri is the request path.
 */
public class MessageNewphoneSendRequest extends ErrorCodeResult {
    private String newPhone;
    private String clientNonce;

    public MessageNewphoneSendRequest(String uri) {
        super(uri);
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.putOpt("newPhone", newPhone);
            json.putOpt("clientNonce", clientNonce);
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return json;
    }
}
