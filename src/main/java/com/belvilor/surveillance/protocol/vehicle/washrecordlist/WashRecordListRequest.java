/*
 * Builds the wash-record list request by adding the WashRecordListReqBean fields to the base
 * ErrorCodeResult JSON. The bean must be set before toJson is called, or only the base fields go
 * out.
 */
package com.belvilor.surveillance.protocol.vehicle.washrecordlist;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 洗车记录列表-网络请求
 */
public class WashRecordListRequest extends ErrorCodeResult {

    // 请求参数
    private WashRecordListReqBean reqBean;

    public WashRecordListRequest(String action) {
        super(action);
    }

    public WashRecordListReqBean getReqBean() {
        return reqBean;
    }

    public void setReqBean(WashRecordListReqBean reqBean) {
        this.reqBean = reqBean;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            // With no bean set, the result holds only what super.toJson() produced.
            if (getReqBean() != null) {
                // loadSize goes out as a string, so 20 becomes "20"; a null String field is
                // dropped by put, not sent as null.
                json.put("loadSize", String.valueOf(getReqBean().getLoadSize()));
                json.put("lastId", getReqBean().getLastId());
                json.put("customerId", getReqBean().getCustomerId());
                json.put("status", getReqBean().getStatus());
                json.put("plateColor", getReqBean().getPlateColor());
                json.put("startTime", getReqBean().getStartTime());
                json.put("endTime", getReqBean().getEndTime());
            }
        }
        catch (JSONException e) {
            // After a JSONException is logged, the partly filled object is still returned.
            LogUtils.logException(e);
        }
        return json;
    }

}
