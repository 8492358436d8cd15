package com.evrerel.universalapp.andmusic.mirobex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply/data bean of the speaker platform, read by Gson; the members are those its callers use.
 */
public class AlarmInfoListMirobex implements Serializable {
    private List<AlarmInfo> alarmList;

    public List<AlarmInfo> getAlarmList() {
        return alarmList;
    }

    public void setAlarmList(List<AlarmInfo> alarmList) {
        this.alarmList = alarmList;
    }
}
