/*
 * Holds one named group of DeviceHistoryInfo records split into an abnormal list and a normal
 * list, plus an int apart value. Unlike the history group entity, it is not Serializable.
 */
package com.evrerel.universalapp.smarthome.model;

import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import java.util.List;

public class PublicDeviceLogcatEntity {
    private String group;//数据分组
    private int apart;
    private List<DeviceHistoryInfo> abnormalList;//异常数据
    private List<DeviceHistoryInfo> normalList;//正常数据

    /**
     * Both lists are stored by reference and not copied, so later edits by the caller are seen
     * here, and null lists stay null.
     */
    public PublicDeviceLogcatEntity(int apart, String group, List<DeviceHistoryInfo> abnormalList, List<DeviceHistoryInfo> normalList) {
        this.apart = apart;
        this.group = group;
        this.normalList = normalList;
        this.abnormalList = abnormalList;
    }

    public List<DeviceHistoryInfo> getAbnormalList() {
        return abnormalList;
    }

    public int getApart() {
        return apart;
    }

    public String getGroup() {
        return group;
    }

    public List<DeviceHistoryInfo> getNormalList() {
        return normalList;
    }

    public void setAbnormalList(List<DeviceHistoryInfo> abnormalList) {
        this.abnormalList = abnormalList;
    }

    public void setApart(int apart) {
        this.apart = apart;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setNormalList(List<DeviceHistoryInfo> normalList) {
        this.normalList = normalList;
    }

    @Override
    public String toString() {
        // Prints both lists in full through the lists' own toString, so large groups produce long
        // output.
        return "PublicDeviceLogcatEntity{" +
                "apart=" + apart +
                ", group='" + group + '\'' +
                ", abnormalList=" + abnormalList +
                ", normalList=" + normalList +
                '}';
    }
}
