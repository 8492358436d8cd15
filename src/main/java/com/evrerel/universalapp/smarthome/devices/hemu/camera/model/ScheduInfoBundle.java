/*
 * Carries a list of schedule values together with the index of the entry to edit. The index is
 * stored as given and never checked against the list size. The list is held by reference, so a
 * change made through either holder is seen by both.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.model;

import com.v2.settings.bean.ScheduleValue;

import java.util.List;

/**
 * 布防计划数据模型
 */
public class ScheduInfoBundle {
    /**
     * schedule
     */
    public List<ScheduleValue> scheduleInfos;
    /**
     * 需要编辑的计划下标
     */
    private int needEditIndex;

    public int getNeedEditIndex() {
        return needEditIndex;
    }

    public List<ScheduleValue> getScheduleInfos() {
        return scheduleInfos;
    }

    public void setNeedEditIndex(int needEditIndex) {
        this.needEditIndex = needEditIndex;
    }

    public void setScheduleInfos(List<ScheduleValue> scheduleInfos) {
        this.scheduleInfos = scheduleInfos;
    }

    public ScheduInfoBundle(List<ScheduleValue> scheduleInfos, int needEditIndex) {
        this.scheduleInfos = scheduleInfos;
        this.needEditIndex = needEditIndex;
    }
}
