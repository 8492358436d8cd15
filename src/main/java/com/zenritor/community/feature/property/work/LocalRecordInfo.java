/*
 * Holds one recording entry (camera id, event, begin and end time, location, content size, NVR
 * code) as a Parcelable, so it can travel in an Intent or Bundle. The no-arg constructor and
 * setters build an instance field by field. writeToParcel flattens the fields, and the Parcel
 * constructor reads them back. The two must keep exactly the same order and types. CREATOR is the
 * hook Android uses to rebuild instances from a parcel through that constructor, and it also
 * supplies typed arrays.
 */
package com.zenritor.community.feature.property.work;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalRecordInfo implements Parcelable {
    private String id;
    private String cameraId;   //设备id
    private String event; //事件
    private String beginTime;//开始时间
    private String endTime; //结束时间
    private int location; //录像位置
    private String contentSize; //录像尺寸
    private String nvrCode; //nvr编号

    public LocalRecordInfo() {
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getContentSize() {
        return contentSize;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEvent() {
        return event;
    }

    public String getId() {
        return id;
    }

    public int getLocation() {
        return location;
    }

    public String getNvrCode() {
        return nvrCode;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setContentSize(String contentSize) {
        this.contentSize = contentSize;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setNvrCode(String nvrCode) {
        this.nvrCode = nvrCode;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(cameraId);
        dest.writeString(event);
        dest.writeString(beginTime);
        dest.writeString(endTime);
        dest.writeInt(location);
        dest.writeString(contentSize);
        dest.writeString(nvrCode);
    }

    /**
     * Reads mirror writeToParcel one for one; any new field must be added at the same position in
     * both methods.
     */
    public LocalRecordInfo(Parcel in) {
        id = in.readString();
        cameraId = in.readString();
        event = in.readString();
        beginTime = in.readString();
        endTime = in.readString();
        // location is the only int, read with readInt between string reads; reading it with the
        // wrong type would misalign every later field.
        location = in.readInt();
        contentSize = in.readString();
        nvrCode = in.readString();

    }

    /**
     * Android requires this public static CREATOR field to unparcel the class; newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<LocalRecordInfo> CREATOR = new Creator<LocalRecordInfo>() {
        @Override
        public LocalRecordInfo createFromParcel(Parcel source) {
            return new LocalRecordInfo(source);
        }

        @Override
        public LocalRecordInfo[] newArray(int size) {
            return new LocalRecordInfo[size];
        }
    };
}
