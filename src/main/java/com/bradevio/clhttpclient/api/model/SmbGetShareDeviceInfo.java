/*
 * Wraps a returned list of devices with a fail flag and message. Unlike the share result classes,
 * failflag here is a String with no default, so it is null until set. Each DeviceData entry holds
 * a device's id, name, channel, type, tag, status, region, serial number and thumbnail link, all
 * as Strings. Its accessors read and write those fields directly.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

//获取设备列表
public class SmbGetShareDeviceInfo {
    /**
     * Null until set. The getter returns the list itself, not a copy.
     */
    public List<DeviceData> data;
    /**
     * Being a String, checks against it compare text: "0" must be matched with equals rather than
     * ==. It must be parsed before comparing with the int flags used by the other result classes.
     */
    public String failflag;
    public String failmsg;


    public List<DeviceData> getData() {
        return data;
    }

    public String getFailflag() {
        return failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public void setData(List<DeviceData> data) {
        this.data = data;
    }

    public void setFailflag(String failflag) {
        this.failflag = failflag;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }


    /**
     * Static nested class, so entries can be created without an enclosing SmbGetShareDeviceInfo
     * instance.
     */
    public static class DeviceData {
        /**
         * channelNo is a String too, so "10" sorts before "2" when compared as text.
         */
        public String channelNo;
        public String comment;
        public String deviceId;
        public String deviceName;
        /**
         * deviceStatus, onlineStatus and hasService are Strings, so any true/false or numeric
         * meaning has to be parsed by whoever reads them.
         */
        public String deviceStatus;
        public String deviceTag;
        public String deviceType;
        public String hasService;
        public String onlineStatus;
        public String productKey;
        public String region;
        public String serialNumber;
        public String thumbnailUrl;

        public String getChannelNo() {
            return channelNo;
        }

        public String getComment() {
            return comment;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceStatus() {
            return deviceStatus;
        }

        public String getDeviceTag() {
            return deviceTag;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getHasService() {
            return hasService;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public String getProductKey() {
            return productKey;
        }

        public String getRegion() {
            return region;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setChannelNo(String channelNo) {
            this.channelNo = channelNo;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDeviceStatus(String deviceStatus) {
            this.deviceStatus = deviceStatus;
        }

        public void setDeviceTag(String deviceTag) {
            this.deviceTag = deviceTag;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setHasService(String hasService) {
            this.hasService = hasService;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public void setProductKey(String productKey) {
            this.productKey = productKey;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }
    }
}
