/*
 * Builds the JSON body that reports when a user agreed to the usage terms: callers fill the
 * agreement times and the client nonce, and toJson adds them to the parent request's JSON.
 */
package com.belvilor.surveillance.protocol.user.agreement.report;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报用户同意使用协议的请求
 */
public class ReportUsageAgreementRequest extends ErrorCodeResult {

    /**
     * 用户同意协议的时间列表
     */
    private List<String> agreeTimeList;

    /**
     * 客户端随机码
     */
    private String clientNonce;


    public ReportUsageAgreementRequest(String method){
        super(method);
    }

    public List<String> getAgreeTimeList() {
        // Creates and stores an empty list on first use, so callers can add to the returned list
        // directly and toJson never sees null.
        if (null == this.agreeTimeList) {
            setAgreeTimeList(new ArrayList<String>());
        }
        return agreeTimeList;
    }

    public String getClientNonce() {
        return clientNonce;
    }

    public void setAgreeTimeList(List<String> agreeTimeList) {
        this.agreeTimeList = agreeTimeList;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    @Override
    public JSONObject toJson() {
        JSONObject request = super.toJson();
        try {
            // An empty list still yields an empty agreeTimeList array rather than leaving the key
            // out.
            JSONArray agreeTimeList = new JSONArray();
            for (String time : getAgreeTimeList()) {
                agreeTimeList.put(time);
            }
            request.putOpt("agreeTimeList", agreeTimeList);

            // cuType is always the fixed value 3, and putOpt leaves out a null nonce.
            request.put("cuType", 3);
            request.putOpt("clientNonce", getClientNonce());

        } catch (JSONException ex) {
            LogUtils.logException(ex);
        }

        return request;
    }
}
