package com.belvilor.surveillance.protocol.sms;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resets the password of the account of a phone with an SMS code. The uri is the request path.
 */
public class UserPasswdResetRequest extends ErrorCodeResult {
    private String phone;
    private String newPasswd;
    private String verifCode;
    private String clientNonce;

    public UserPasswdResetRequest(String uri, String phone, String newPasswd, String verifCode) {
        super(uri);
        this.phone = phone;
        this.newPasswd = newPasswd;
        this.verifCode = verifCode;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.putOpt("phone", phone);
            json.putOpt("newPasswd", newPasswd);
            json.putOpt("verifCode", verifCode);
            json.putOpt("clientNonce", clientNonce);
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return json;
    }
}
