/*
 * Carries the filter of a recording-list query, which RecordListRequest embeds under "searchInfo":
 * the source, a time range and a list of event names. toJson writes the string fields only when
 * they are non-null.
 */
package com.belvilor.surveillance.protocol.record;

import app.fileutil.LogUtils;
import app.model.json.JsonBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName SearchInfo.java
 * @Description 录像查询过滤条件
 * 
 * @see RecordListRequest
 * 
 * @see RecordInfo
 */
public class SearchInfo extends JsonBean {

    /** 平台录像 */
    public static final String RECORD_FROM_PLAT = "PLATFORM";

    /** 设备录像 */
    public static final String RECORD_FROM_DEVICE = "DEVICE";

    /** 录像开始时间 */
    private String beginTime;

    /** 录像结束时间 */
    private String endTime;

    /** 录像事件列表 */
    private List<String> eventList;

    /** 录像来源 */
    private String from;

    public SearchInfo() {
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<String> getEventList() {
        return eventList;
    }

    public String getFrom() {
        return from;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEventList(List<String> eventList) {
        this.eventList = eventList;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();

        try {
            // from is sent exactly as given. The class defines RECORD_FROM_PLAT and
            // RECORD_FROM_DEVICE as values but does not check the field against them.
            json.putOpt("from", getFrom());
            json.putOpt("beginTime", getBeginTime());
            json.putOpt("endTime", getEndTime());
            // buildJSONArray is given "event" as a name together with the list. Its result is
            // added through putOpt, so the key is left out if that result is null.
            json.putOpt("eventList", JsonBean.buildJSONArray("event", getEventList()));
        } catch (JSONException e) {
            LogUtils.logException(e);
        }

        return json;
    }

}
