/*
 * Serializable group of DeviceHistoryInfo entries under one name, with an int apart marker and a
 * group timestamp in milliseconds. It is built through one of two constructors, and each field can
 * be replaced later.
 */
package com.evrerel.universalapp.smarthome.model;

import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublicDeviceHistoryInfoGroupEntity implements Serializable {

    private long groupTimeTampMs;

    private int apart;//是否是独立的
    private String groupName = "";//分组名字
    /**
     * Both constructors assign groupName and the list from their arguments, so these initial
     * values are always replaced, null included.
     */
    private List<DeviceHistoryInfo> deviceHistoryInfoList = new ArrayList<>();//消息list

    /**
     * Delegates with groupTimeTampMs set to 0, so a group built this way reports 0 until
     * setGroupTimeTampMs is called.
     */
    public PublicDeviceHistoryInfoGroupEntity(int apart, String groupName, List<DeviceHistoryInfo> deviceHistoryInfoList) {
        this(apart, groupName, deviceHistoryInfoList, 0);
    }

    public PublicDeviceHistoryInfoGroupEntity(int apart, String groupName, List<DeviceHistoryInfo> deviceHistoryInfoList, long groupTimeTampMs) {
        this.apart = apart;
        this.groupName = groupName;
        // The caller's list is stored as is, so later changes to it show up in this group.
        this.deviceHistoryInfoList = deviceHistoryInfoList;
        this.groupTimeTampMs = groupTimeTampMs;
    }

    public int getApart() {
        return apart;
    }

    public List<DeviceHistoryInfo> getDeviceHistoryInfoList() {
        return deviceHistoryInfoList;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getGroupTimeTampMs() {
        return groupTimeTampMs;
    }

    public void setApart(int apart) {
        this.apart = apart;
    }

    public void setDeviceHistoryInfoList(List<DeviceHistoryInfo> deviceHistoryInfoList) {
        this.deviceHistoryInfoList = deviceHistoryInfoList;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupTimeTampMs(long groupTimeTampMs) {
        this.groupTimeTampMs = groupTimeTampMs;
    }

}
