/*
 * Holds one alarm record (gateway serial, alarm time and type, image and video links, device and
 * person names, clip window, extra info, channel and confidence) and carries it between Android
 * components as a Parcelable. The Parcel constructor reads the values in exactly the order
 * writeToParcel writes them, and CREATOR sends all unparceling through that constructor. The
 * getters and setters only read or replace fields, with no checks.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AlarmEntity implements Parcelable {
    private String alarmId;//"alarmId": "职能家居单元的ID",

    private String deviceSn;//"deviceSn": "此告警关联的智能网关的SN",

    private long alarmTime;//"alarmTime": 1476259773439,

    private String alarmType;//"alarmType": "MoveDetection",

    private String imageUrl;//"imageUrl": "告警截图, url 模板",

    private String videoUrl;//"videoUrl": "告警录像, url 模板",

    private String devName;//"devName": "告警关联的设备名称",

    private String personName;//"personName": 人脸识别出的人员名称


    /**
     * In the sample values the clip starts 4000 ms before alarmTime (1476259773439 -
     * 1476259769439) and ends 2000 ms after it.
     */
    private long vStartTime;//"vStartTime": 1476259769439,

    private long vEndTime;//"vEndTime": 1476259775439,

    /**
     * Kept as one raw JSON string; nothing in this class parses it, so callers must decode the
     * nested keys themselves.
     */
    private String alarmInfo;//"alarmInfo": "{\"alarmChno\": \"1234\", \"sceneUrl\":\"图片关联的实景图\"}",

    private int channelNo;//"channelNo": 0,

    private double confidence;//"confidence": 0.999

    /**
     * Leaves every field at its Java default (null, 0 or 0.0) for the setters to fill.
     */
    public AlarmEntity() {
    }

    /**
     * A Parcel carries no field names, so these thirteen reads must match writeToParcel one for
     * one. Reordering, adding or removing a read on only one side shifts every later value into
     * the wrong field or type.
     */
    public AlarmEntity(Parcel in) {
        alarmId = in.readString();
        deviceSn = in.readString();
        alarmTime = in.readLong();
        alarmType = in.readString();
        imageUrl = in.readString();
        videoUrl = in.readString();
        devName = in.readString();
        personName = in.readString();
        vStartTime = in.readLong();
        vEndTime = in.readLong();
        alarmInfo = in.readString();
        channelNo = in.readInt();
        confidence = in.readDouble();
    }

    /**
     * Android finds this static field by its name CREATOR when it unparcels the class. newArray
     * only allocates an array of nulls.
     */
    public static final Creator<AlarmEntity> CREATOR = new Creator<AlarmEntity>() {
        @Override
        public AlarmEntity createFromParcel(Parcel in) {
            return new AlarmEntity(in);
        }

        @Override
        public AlarmEntity[] newArray(int size) {
            return new AlarmEntity[size];
        }
    };

    public String getAlarmId() {
        return alarmId;
    }

    public String getAlarmInfo() {
        return alarmInfo;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public double getConfidence() {
        return confidence;
    }

    public String getDevName() {
        return devName;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPersonName() {
        return personName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getvEndTime() {
        return vEndTime;
    }

    public long getvStartTime() {
        return vStartTime;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmInfo(String alarmInfo) {
        this.alarmInfo = alarmInfo;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setvEndTime(long vEndTime) {
        this.vEndTime = vEndTime;
    }

    public void setvStartTime(long vStartTime) {
        this.vStartTime = vStartTime;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alarmId);
        dest.writeString(deviceSn);
        dest.writeLong(alarmTime);
        dest.writeString(alarmType);
        dest.writeString(imageUrl);
        dest.writeString(videoUrl);
        dest.writeString(devName);
        dest.writeString(personName);
        dest.writeLong(vStartTime);
        dest.writeLong(vEndTime);
        dest.writeString(alarmInfo);
        dest.writeInt(channelNo);
        dest.writeDouble(confidence);
    }
}
