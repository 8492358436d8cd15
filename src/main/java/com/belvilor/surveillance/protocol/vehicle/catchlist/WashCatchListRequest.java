/*
 * Builds a catch list query body by taking the JSON from the parent ErrorCodeResult and adding the
 * four fields of an attached WashCatchListReqBean; the constructor passes the ssid to the parent.
 */
package com.belvilor.surveillance.protocol.vehicle.catchlist;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆核查列表件查询请求
 */
public class WashCatchListRequest extends ErrorCodeResult {

    private WashCatchListReqBean reqBean;

    public WashCatchListRequest(String ssid) {
        super(ssid);
    }

    public WashCatchListReqBean getReqBean() {
        return reqBean;
    }

    public void setReqBean(WashCatchListReqBean reqBean) {
        this.reqBean = reqBean;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jBody = super.toJson();
        try {
            // With no bean attached, the parent's body goes out unchanged. Because put drops a key
            // whose value is null, a null lastId means no lastId key is sent.
            if (getReqBean() != null) {
                jBody.put("loadSize", getReqBean().getLoadSize());
                jBody.put("lastId", getReqBean().getLastId());
                jBody.put("projectId", getReqBean().getProjectId());
                jBody.put("catchId", getReqBean().getCatchId());
            }
        }
        catch (JSONException e) {
            LogUtils.logException(e);
        }
        return jBody;
    }
}
