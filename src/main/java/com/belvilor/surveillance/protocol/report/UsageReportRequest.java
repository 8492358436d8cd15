package com.belvilor.surveillance.protocol.report;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports usage statistics. The uri is the request path.
 */
public class UsageReportRequest extends ErrorCodeResult {
    private UsageInfo usageInfo;
    private String clientNonce;

    public UsageReportRequest(String uri) {
        super(uri);
    }

    public void setUsageInfo(UsageInfo usageInfo) {
        this.usageInfo = usageInfo;
    }

    public void setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.putOpt("usageInfo", usageInfo == null ? null : usageInfo.toJson());
            json.putOpt("clientNonce", clientNonce);
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return json;
    }
}
