/*
 * Builds the body of a favourites fetch request. It carries only the base ErrorCodeResult fields,
 * the fixed cuType 3 and the client nonce.
 */
package com.belvilor.surveillance.protocol.favorite;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteGetRequest extends ErrorCodeResult {

    /**
     * 终端请求随机数
     */
    private String clientNonce;

    public FavoriteGetRequest(String url) {
        super(url);
    }

    public String getClientNonce() {
        return clientNonce;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();

        try {
            json.put("cuType", 3);
            // putOpt leaves clientNonce out when it has not been set.
            json.putOpt("clientNonce", getClientNonce());
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        return json;
    }
}
