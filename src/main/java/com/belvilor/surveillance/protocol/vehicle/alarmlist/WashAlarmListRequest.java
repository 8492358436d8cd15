/*
 * Builds the alarm list query body by copying the four fields of a WashAlarmListReqBean to the top
 * level of the parent request's JSON.
 */
package com.belvilor.surveillance.protocol.vehicle.alarmlist;

import app.fileutil.LogUtils;
import app.json.ErrorCodeResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App告警列表查询接口
 */
public class WashAlarmListRequest extends ErrorCodeResult {

    private WashAlarmListReqBean reqBean;

    public WashAlarmListRequest(String method) {
        super(method);
    }

    public WashAlarmListReqBean getReqBean() {
        return reqBean;
    }

    public void setReqBean(WashAlarmListReqBean reqBean) {
        this.reqBean = reqBean;
    }

    /**
     * 序列化成json对象
     */
    @Override
    public JSONObject toJson() {
        JSONObject washAlarmListRequest = super.toJson();
        try {
            // Without a bean, only the parent's fields are sent.
            if (null != getReqBean()) {
                washAlarmListRequest.put("loadSize", getReqBean().getLoadSize());
                // In org.json, put with a null value removes the key, so a null lastId or
                // projectId is left out of the body, while the int fields are always sent.
                washAlarmListRequest.put("lastId", getReqBean().getLastId());
                washAlarmListRequest.put("isRead", getReqBean().getIsRead());
                washAlarmListRequest.put("projectId", getReqBean().getProjectId());
            }
        } catch (JSONException ex) {
            LogUtils.logException(ex);
        }
        return washAlarmListRequest;
    }
}
