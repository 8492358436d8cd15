/*
 * Carries a camera list response: the outer object holds a list of CameraPara records, and each
 * record can be sent either through Java serialization or as an Android Parcel. The Parcel path
 * depends on writeToParcel and the Parcel constructor handling the fields in exactly the same
 * order and with the same types. Android rebuilds records, or arrays of them, through the static
 * CREATOR.
 */
package com.zenritor.community.bean.remote.rsp;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Function:摄像头列表
 */
public class CameraListRsp implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null until setDeviceList is called. The getter hands out this same list instance, so
     * changes made through it show up here.
     */
    private List<CameraPara> deviceList;

    public List<CameraPara> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<CameraPara> deviceList) {
        this.deviceList = deviceList;
    }

    public static class CameraPara implements Parcelable, Serializable{

        private static final long serialVersionUID = 1L;


        private String cameraId;
        private String cameraName;
        private String deviceName;
        private String isBind;
        private String deviceId;
        private String location;
        private String status;
        private String screenshotUrl;

        /**
         * The two int flags default to 0 when they are never set. This is unlike the String
         * fields, which default to null.
         */
        private int isDelete;//是否删除
        private String liveUrl;//拉流地址
        private int isShare;//是否分享

        public String getCameraId() {
            return cameraId;
        }

        public String getCameraName() {
            return cameraName;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getIsBind() {
            return isBind;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public int getIsShare() {
            return isShare;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public String getLocation() {
            return location;
        }

        public String getScreenshotUrl() {
            return screenshotUrl;
        }

        public String getStatus() {
            return status;
        }

        public void setCameraId(String cameraId) {
            this.cameraId = cameraId;
        }

        public void setCameraName(String cameraName) {
            this.cameraName = cameraName;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setIsBind(String isBind) {
            this.isBind = isBind;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public void setIsShare(int isShare) {
            this.isShare = isShare;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setScreenshotUrl(String screenshotUrl) {
            this.screenshotUrl = screenshotUrl;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is cameraId, location, deviceId, deviceName, status, cameraName,
            // screenshotUrl, isBind, isDelete, liveUrl, isShare. The Parcel constructor reads them
            // back in this same sequence. A field added or moved on only one side shifts every
            // later value.
            dest.writeString(cameraId);
            dest.writeString(location);
            dest.writeString(deviceId);
            dest.writeString(deviceName);
            dest.writeString(status);
            dest.writeString(cameraName);
            dest.writeString(screenshotUrl);
            dest.writeString(isBind);
            // The ints sit between the strings, so a mismatch would have readString consume int
            // bytes. For example, if isDelete were read as a string, liveUrl and isShare would
            // come back corrupted. A null String field is written as a null marker and read back
            // as null.
            dest.writeInt(isDelete);
            dest.writeString(liveUrl);
            dest.writeInt(isShare);
        }

        /**
         * Lets callers build a record empty and fill it through the setters.
         */
        public CameraPara() {
        }

        public CameraPara(Parcel in) {
            cameraId = in.readString();
            location = in.readString();
            deviceId = in.readString();
            deviceName = in.readString();
            status = in.readString();
            cameraName = in.readString();
            screenshotUrl = in.readString();
            isBind = in.readString();
            isDelete = in.readInt();
            liveUrl = in.readString();
            isShare = in.readInt();
        }

        /**
         * The Parcelable mechanism looks up a public static field named exactly CREATOR to
         * unparcel this class.
         */
        public static final Creator<CameraPara> CREATOR = new Creator<CameraPara>() {

            @Override
            public CameraPara createFromParcel(Parcel source) {
                return new CameraPara(source);
            }

            @Override
            public CameraPara[] newArray(int size) {
                // The array comes back with every element null; the caller fills it.
                return new CameraPara[size];
            }
        };


    }
}
