/*
 * Sends the global attribute check to the Soul server. The server's domain is taken from the IDns
 * on each request, and the result goes to the caller's listener asynchronously.
 */
package com.v2.nhe.api;

import com.bradevio.clhttpclient.api.BaseConfiguration;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.v4.http.api.NHERequestWrapper;
import com.bradevio.v4.httpclient.OnResultListener;
import com.v2.nhe.api.model.GlobalCheckResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoulRequestAPI extends NHERequestWrapper {
    private static final String URL_GLOBAL_CHECK = "/global/attr/check";

    /**
     * Private, so instances come only from createDnsRequest, which despite its name builds this
     * Soul wrapper.
     */
    private SoulRequestAPI(BaseConfiguration config, IDns dns) {
        mConfig = config;
        mDns = dns;
    }

    public static SoulRequestAPI createDnsRequest(BaseConfiguration config, IDns dns) {
        return new SoulRequestAPI(config, dns);
    }

    /**
     * Supplies no common parameters for this wrapper's requests.
     */
    @Override
    public JSONObject getCommonParams(BaseConfiguration baseConfiguration) {
        return null;
    }

    /**
     * Builds {"data":{"checkData":[{"list":[{"key":"AppPackage","value":productGroup}]}]}}, one
     * check holding one key/value pair. A JSONException still sends whatever was built.
     */
    public void getGlobalCheck(String productGroup, OnResultListener<GlobalCheckResult> listener) {
        JSONObject data = new JSONObject();
        JSONObject requestParam = new JSONObject();
        try {
            JSONArray checkData = new JSONArray();
            data.put("checkData", checkData);
            JSONObject temp = new JSONObject();
            JSONObject temp2 = new JSONObject();
            temp2.put("key", "AppPackage");
            temp2.put("value", productGroup);
            JSONArray list = new JSONArray();
            list.put(temp2);
            temp.put("list", list);
            checkData.put(temp);
            requestParam.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), URL_GLOBAL_CHECK, requestParam.toString(), 1, listener);
    }
}
