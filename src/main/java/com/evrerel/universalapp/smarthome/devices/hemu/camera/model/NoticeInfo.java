/*
 * Holds one camera event notice: account, device channel, event id and text, start and end times,
 * thumbnail, table id and event type. Apart from getIndex, every method is a plain getter or
 * setter. getIndex groups notices by the local hour in which they started, and NoticeGroup uses it
 * to label each group. Equality is left at object identity.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.model;

import com.evrerel.universalapp.base.view.stickyrecycler.IStickyIndex;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class NoticeInfo implements IStickyIndex, Serializable {
    private static final long serialVersionUID = -5712226869131742985L;
    private String account; //账号
    private String deviceId; //设备通道id
    private String deviceName; //设备通道名称
    private String eventId; //事件id
    private String event; //事件
    private String startDate; //事件开始日期
    /**
     * Read by getIndex as epoch milliseconds.
     */
    private long startTime;  //事件开始时间
    private long endTime; //事件结束时间
    private String thumbnail; //事件缩略图
    private int id; //表id
    private int eventType; //事件类型

    public String getAccount() {
        return account;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getEvent() {
        return event;
    }

    public String getEventId() {
        return eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public int getId() {
        return id;
    }

    @Override
    public String getIndex() {

        // Treats startTime as epoch milliseconds and reads the hour in the device's default time
        // zone, giving "0" to "23" without padding; an event that starts at 09:30 local time gives
        // "9".
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(startTime));
        return String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
    }

    public String getStartDate() {
        return startDate;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
