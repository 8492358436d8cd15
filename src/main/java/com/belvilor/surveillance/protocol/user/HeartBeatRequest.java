package com.belvilor.surveillance.protocol.user;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps a login session alive. The uri is the request path.
 */
public class HeartBeatRequest extends ErrorCodeResult {
    private String sessionId;
    private String clientNonce;

    public HeartBeatRequest(String uri, String sessionId) {
        super(uri);
        this.sessionId = sessionId;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.putOpt("sessionId", sessionId);
            json.putOpt("clientNonce", clientNonce);
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return json;
    }
}
