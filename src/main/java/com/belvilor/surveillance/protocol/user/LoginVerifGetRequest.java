package com.belvilor.surveillance.protocol.user;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for a login verification code. The uri is the request path.
 */
public class LoginVerifGetRequest extends ErrorCodeResult {
    private int cuType;
    private String clientNonce;

    public LoginVerifGetRequest(String uri) {
        super(uri);
    }

    public void setCuType(int cuType) {
        this.cuType = cuType;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.put("cuType", cuType);
            json.putOpt("clientNonce", clientNonce);
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return json;
    }
}
