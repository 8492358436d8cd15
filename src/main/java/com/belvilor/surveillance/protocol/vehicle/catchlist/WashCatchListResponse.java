/*
 * Carries the WashCatchListResBean entries of a catch list reply. parseFrom reads the catchList
 * value as a string and turns it into beans through JsonBean.parseJsonList, and toJson writes the
 * list back through JsonBean.getJSONStringFrom.
 */
package com.belvilor.surveillance.protocol.vehicle.catchlist;

import app.fileutil.LogUtils;
import app.model.json.JsonBean;
import app.json.ApiResponse;
import app.netutil.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆核查列表件应答
 */
public class WashCatchListResponse extends ApiResponse {

    private List<WashCatchListResBean> catchList;

    public List<WashCatchListResBean> getCatchList() {
        // Never returns null: when no list is set, it returns a fresh empty list, so adding to
        // that result does not change this response.
        return catchList == null ? new ArrayList<WashCatchListResBean>() : catchList;
    }

    @Override
    public void parseFrom(JSONObject json) {
        super.parseFrom(json);
        String jsonString = JsonBean.obtString(json, "catchList");
        // An empty or missing catchList leaves the stored list as it was, including any list from
        // an earlier parse.
        if (!StringUtils.isEmpty(jsonString)) {
            setCatchList(JsonBean.parseJsonList(WashCatchListResBean.class, jsonString));
        }
    }

    public void setCatchList(List<WashCatchListResBean> catchList) {
        this.catchList = catchList;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.putOpt("catchList", JsonBean.getJSONStringFrom(getCatchList()));
        }
        catch (JSONException e) {
            LogUtils.logException(e);
        }
        return json;
    }
}
