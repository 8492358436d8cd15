/*
 * Carries the details of one isolation alarm. It records what was reported and when, which device,
 * house and community the alarm belongs to, and who handled it, with what content, picture and
 * time. Besides plain getters and setters, isHandled derives a yes/no answer from alarmStatus.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class IsolationDetailRsp implements Serializable {
    /**
     * The fields are public as well as exposed through accessors, so code can read and write them
     * without the setters. The class also declares no serialVersionUID, leaving its serialized
     * form to the computed default.
     */
    public String alarmDetail;
    public String alarmDoneContent;
    public String alarmDonePic;
    /**
     * Only the value 1 counts as handled; 0, 2 or any other integer, including the unset default
     * of 0, reads as not handled.
     */
    public int alarmStatus;
    public String alarmTime;
    /**
     * communityUuid, houseUuid and isolateUuid are primitive longs and read as 0 when never set.
     */
    public long communityUuid;
    public String deviceId;
    public String deviceName;
    public String doneMobile;
    public String doneTime;
    public String doneUser;
    public long houseUuid;
    public int id;
    public long isolateUuid;
    public String path;

    public String getAlarmDetail() {
        return alarmDetail;
    }

    public String getAlarmDoneContent() {
        return alarmDoneContent;
    }

    public String getAlarmDonePic() {
        return alarmDonePic;
    }

    public int getAlarmStatus() {
        return alarmStatus;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public long getCommunityUuid() {
        return communityUuid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDoneMobile() {
        return doneMobile;
    }

    public String getDoneTime() {
        return doneTime;
    }

    public String getDoneUser() {
        return doneUser;
    }

    public long getHouseUuid() {
        return houseUuid;
    }

    public int getId() {
        return id;
    }

    public long getIsolateUuid() {
        return isolateUuid;
    }

    public String getPath() {
        return path;
    }

    /**
     * Computed from alarmStatus on every call rather than stored, so it follows setAlarmStatus at
     * once: after setAlarmStatus(1) it returns true, and after setAlarmStatus(0) it returns false.
     */
    public boolean isHandled() {
        return alarmStatus == 1;
    }

    public void setAlarmDetail(String alarmDetail) {
        this.alarmDetail = alarmDetail;
    }

    public void setAlarmDoneContent(String alarmDoneContent) {
        this.alarmDoneContent = alarmDoneContent;
    }

    public void setAlarmDonePic(String alarmDonePic) {
        this.alarmDonePic = alarmDonePic;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setCommunityUuid(long communityUuid) {
        this.communityUuid = communityUuid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDoneMobile(String doneMobile) {
        this.doneMobile = doneMobile;
    }

    public void setDoneTime(String doneTime) {
        this.doneTime = doneTime;
    }

    public void setDoneUser(String doneUser) {
        this.doneUser = doneUser;
    }

    public void setHouseUuid(long houseUuid) {
        this.houseUuid = houseUuid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsolateUuid(long isolateUuid) {
        this.isolateUuid = isolateUuid;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
