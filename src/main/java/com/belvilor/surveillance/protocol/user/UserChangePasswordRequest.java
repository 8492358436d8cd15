package com.belvilor.surveillance.protocol.user;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the logged-in user's password. The uri is the request path.
 */
public class UserChangePasswordRequest extends ErrorCodeResult {
    private String oldPasswd;
    private String newPasswd;
    private String clientNonce;
    private String verifCode;

    public UserChangePasswordRequest(String uri, String oldPasswd, String newPasswd) {
        super(uri);
        this.oldPasswd = oldPasswd;
        this.newPasswd = newPasswd;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    public void setVerifCode(String verifCode) {
        this.verifCode = verifCode;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.putOpt("oldPasswd", oldPasswd);
            json.putOpt("newPasswd", newPasswd);
            json.putOpt("clientNonce", clientNonce);
            json.putOpt("verifCode", verifCode);
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return json;
    }
}
