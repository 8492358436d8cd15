/*
 * Search conditions for an alarm list query, serialized by toJson into the searchInfo object of
 * AlarmListRequest. They carry alarm types, a confirmed flag, a time range, a check state, devices
 * and a group type. toJson is the only overridden method, so it alone maps these fields to keys.
 */
package com.belvilor.surveillance.protocol.alarm;

import app.fileutil.LogUtils;
import app.model.json.JsonBean;

import com.belvilor.surveillance.protocol.dev.DevInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 告警搜索条件
 */
public class AlarmSearch extends JsonBean {

    /**
     * 告警类型列表
     */
    private List<String> typeList;
    /**
     * 告警确认状态
     */
    private boolean isConfirm;
    /**
     * 查询时段开始时间
     */
    private String beginTime;
    /**
     * 查询时段结束时间
     */
    private String endTime;
    /**
     * 告警核对状态
     */
    private int checkState;
    /**
     * 设备清单条件筛选
     */
    private List<DevInfo> devList;
    /**
     * 告警分组类型
     */
    private int alarmGroupType;

    public void setAlarmGroupType(int alarmGroupType) {
        this.alarmGroupType = alarmGroupType;
    }

    public int getAlarmGroupType() {
        return alarmGroupType;
    }


    public String getBeginTime() {
        return beginTime;
    }

    public int getCheckState() {
        return checkState;
    }

    public List<DevInfo> getDevList() {
        // The list is created and stored on first use, so toJson never passes null to
        // getJSONArrayFrom.
        if (this.devList == null) {
            this.devList = new ArrayList<DevInfo>();
        }
        return devList;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<String> getTypeList() {
        // May return null, because unlike getDevList it does not create a list.
        return typeList;
    }

    public boolean isConfirm() {
        return isConfirm;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public void setConfirm(boolean isConfirm) {
        this.isConfirm = isConfirm;
    }

    public void setDevList(List<DevInfo> devList) {
        this.devList = devList;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTypeList(List<String> typeList) {
        this.typeList = typeList;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        // checkState and alarmGroupType are always sent, as 0 when never set, and confirmState is
        // 1 or 0, so a default search sends 0. Null begin and end times are left out by putOpt.
        // The type list goes to buildJSONArray as given, null included.
        try {
            //告警类型列表
            json.putOpt("typeList", buildJSONArray(null, getTypeList()));
            //告警的确认状态0:未确认1:已确认
            json.putOpt("confirmState", isConfirm() ? 1 : 0);
            //开始时间
            json.putOpt("beginTime", getBeginTime());
            //结束时间
            json.putOpt("endTime", getEndTime());
            //核对状态(1:错误2:正确)
            json.putOpt("checkState", checkState);
            //设备清单
            json.putOpt("devList", JsonBean.getJSONArrayFrom(getDevList()));
            // 告警分组
            json.putOpt("alarmGroupType", getAlarmGroupType());

        } catch (JSONException e) {
            // A failing put is logged, and the keys added so far are still returned.
            LogUtils.logException(e);
        }
        return json;

    }


}
