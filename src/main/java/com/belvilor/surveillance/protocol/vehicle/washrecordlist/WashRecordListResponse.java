/*
 * Parses a list response in two steps. First the base ApiResponse fields are read, then the
 * "washRecordList" value is read as a string and turned into WashRecordListResBean objects through
 * JsonBean.parseJsonList. toJson writes the list back as a JSON string under the same key.
 */
package com.belvilor.surveillance.protocol.vehicle.washrecordlist;

import app.fileutil.LogUtils;
import app.json.ApiResponse;
import app.model.json.JsonBean;
import app.netutil.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 洗车记录列表-网络应答
 */
public class WashRecordListResponse extends ApiResponse {
    private List<WashRecordListResBean> washRecordList;

    public List<WashRecordListResBean> getWashRecordList() {
        // Never returns null: with no list set it returns a new empty list, so adding to that list
        // leaves this response unchanged.
        return washRecordList == null ? new ArrayList<WashRecordListResBean>() : washRecordList;
    }

    @Override
    public void parseFrom(JSONObject json) {
        super.parseFrom(json);

        String washRecordListStr = JsonBean.obtString(json, "washRecordList");
        // When the list string is empty, nothing is parsed and the field keeps whatever value it
        // already had.
        if (!StringUtils.isEmpty(washRecordListStr)) {
            setWashRecordList(JsonBean.parseJsonList(WashRecordListResBean.class, washRecordListStr));
        }
    }

    public void setWashRecordList(List<WashRecordListResBean> washRecordList) {
        this.washRecordList = washRecordList;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            // Serialises through the getter, so an unset list is written from an empty list rather
            // than skipped.
            json.putOpt("washRecordList", JsonBean.getJSONStringFrom(getWashRecordList()));
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return json;
    }
}
