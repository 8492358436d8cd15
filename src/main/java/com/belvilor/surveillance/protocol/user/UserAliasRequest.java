package com.belvilor.surveillance.protocol.user;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the user's display name. The uri is the request path.
 */
public class UserAliasRequest extends ErrorCodeResult {
    private String alias;
    private String clientNonce;

    public UserAliasRequest(String uri) {
        super(uri);
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.putOpt("alias", alias);
            json.putOpt("clientNonce", clientNonce);
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return json;
    }
}
