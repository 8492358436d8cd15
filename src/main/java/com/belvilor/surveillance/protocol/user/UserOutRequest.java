/*
 * Builds the JSON body for a request that carries cid, a session credential and an optional
 * clientNonce, added on top of the base class's JSON for the URI given to the constructor.
 */
package com.belvilor.surveillance.protocol.user;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

public class UserOutRequest extends ErrorCodeResult {
    /** 用户cid */
    private String cid;

    /** 凭证 */
    private String sessionid;

    /** clientNonce */
    private String clientNonce;

    public UserOutRequest(String uri, String cid, String sessionid) {

        super(uri);
        this.cid = cid;
        this.sessionid = sessionid;
    }

    public String getCid() {

        return cid;
    }

    public String getClientNonce() {

        return clientNonce;
    }

    public String getSessionid() {

        return sessionid;
    }

    public void setCid(String cid) {

        this.cid = cid;
    }

    public void setClientNonce(String clientNonce) {

        this.clientNonce = clientNonce;
    }

    public void setSessionid(String sessionid) {

        this.sessionid = sessionid;
    }

    @Override
    public JSONObject toJson() {

        JSONObject json = super.toJson();

        try {
            json.putOpt("cid", getCid());
            // cuType is always sent as 3, the same fixed value that UsageAgreementListRequest
            // sends.
            json.put("cuType", 3);
            json.putOpt("clientNonce", getClientNonce());
            // Unlike putOpt, org.json's put with a null value removes the key, so a null sessionid
            // is also left out.
            json.put("sessionId", getSessionid());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        return json;
    }
}
