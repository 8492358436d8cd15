/*
 * Builds a project query body by adding customerId to the JSON returned by the parent
 * ErrorCodeResult, whose constructor takes the ssid.
 */
package com.belvilor.surveillance.protocol.vehicle.projectget;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工地项目查询请求
 */
public class WashProjectGetRequest extends ErrorCodeResult {

    private String customerId;

    public WashProjectGetRequest(String ssid) {
        super(ssid);
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jBody = super.toJson();
        try {
            // Because this uses put, a null customerId leaves the key out instead of sending a
            // null value.
            jBody.put("customerId", getCustomerId());
        }
        catch (JSONException e) {
            LogUtils.logException(e);
        }
        return jBody;
    }
}
