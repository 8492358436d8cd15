package com.belvilor.surveillance.protocol.user;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs a user in. The uri is the request path.
 */
public class UserInRequest extends ErrorCodeResult {
    private String userId;
    private String clientNonce;
    private String verifCode;
    private int cuType;
    private String ipv6Ip;

    public UserInRequest(String uri, String userId) {
        super(uri);
        this.userId = userId;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    public void setVerifCode(String verifCode) {
        this.verifCode = verifCode;
    }

    public void setCuType(int cuType) {
        this.cuType = cuType;
    }

    public void setIpv6Ip(String ipv6Ip) {
        this.ipv6Ip = ipv6Ip;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.putOpt("userId", userId);
            json.putOpt("clientNonce", clientNonce);
            json.putOpt("verifCode", verifCode);
            json.put("cuType", cuType);
            json.putOpt("ipv6Ip", ipv6Ip);
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return json;
    }
}
