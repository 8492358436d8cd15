/*
 * Holds the reply to the alarm list query: parseFrom turns the alarmList value into
 * WashAlarmListResBean objects, and toJson writes the list back under the same key.
 */
package com.belvilor.surveillance.protocol.vehicle.alarmlist;

import app.fileutil.LogUtils;
import app.json.ApiResponse;
import app.model.json.JsonBean;
import app.netutil.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App告警列表查询接口返回
 */
public class WashAlarmListResponse extends ApiResponse {

    /**
     * 告警列表
     */
    private List<WashAlarmListResBean> alarmList;

    public List<WashAlarmListResBean> getAlarmList() {
        // Returns a fresh empty list without storing it, so items added to that list are not kept
        // in the response; use setAlarmList to attach a list.
        if (null == alarmList) {
            return new ArrayList<WashAlarmListResBean>();
        }
        return alarmList;
    }

    @Override
    public void parseFrom(JSONObject src) {
        super.parseFrom(src);
        String jsonAlarmList = JsonBean.obtString(src, "alarmList");
        // An empty or missing alarmList leaves any earlier list in place.
        if (!StringUtils.isEmpty(jsonAlarmList)) {
            setAlarmList(JsonBean.parseJsonList(WashAlarmListResBean.class, jsonAlarmList));
        }
    }

    public void setAlarmList(List<WashAlarmListResBean> alarmList) {
        this.alarmList = alarmList;
    }

    /**
     * 序列化成json
     */
    @Override
    public JSONObject toJson() {
        JSONObject washAlarmListResponse = super.toJson();
        try {
            // The list goes through JsonBean.getJSONStringFrom, and putOpt adds the result only if
            // it is not null.
            washAlarmListResponse.putOpt("alarmList", JsonBean.getJSONStringFrom(getAlarmList()));
        } catch (JSONException ex) {
            LogUtils.logException(ex);
        }
        return washAlarmListResponse;
    }

}
