/*
 * Wraps a device-list answer: a result code, a message, a starStore number and a list of
 * GBDeviceInfo entries. Unlike the other results here, the outer fields are private and reached
 * only through accessors, while the nested GBDeviceInfo keeps public fields alongside matching
 * getters and setters. Every time value is kept as the raw string received and is never parsed
 * here.
 */
package com.v2.clhttpclient.api.model;

import java.util.List;

public class GBGetDeviceListResult {

    /**
     * Plain int status code; nothing in this class checks it.
     */
    private int code;
    private String msg;
    /**
     * Plain int; this class never reads it or checks its value.
     */
    private int starStore;
    /**
     * Null unless set, so callers must check before iterating.
     */
    private List<GBDeviceInfo> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getStarStore() {
        return starStore;
    }

    public List<GBDeviceInfo> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStarStore(int starStore) {
        this.starStore = starStore;
    }

    public void setData(List<GBDeviceInfo> data) {
        this.data = data;
    }

    /**
     * Static, so an entry can be created without an outer GBGetDeviceListResult instance, unlike
     * the inner ActivityInfo class elsewhere in this package.
     */
    public static class GBDeviceInfo {

        /**
         * cameraToken and token are two separate fields, and neither setter changes the other.
         */
        public String cameraToken;
        public String channelId;
        /**
         * createTime and modifyTime are strings, so any ordering or date arithmetic needs parsing
         * by the caller.
         */
        public String createTime;
        public String deviceId;
        public int deviceType;
        public String entryId;
        public int hasPackage;
        /**
         * Separate from deviceId, channelId and entryId; each is its own string field.
         */
        public String id;
        public String manufacturer;
        public String model;
        public String modifyTime;
        public String name;
        /**
         * A string, while status below is a second, independent string field.
         */
        public String onlineStatus;
        /**
         * Spelled parentChannelid, with a lowercase "id", and the accessors keep that spelling.
         */
        public String parentChannelid;
        public int ptzType;
        /**
         * Plain int; the outer starStore is a separate value.
         */
        public int star;
        public String status;
        public String token;
        /**
         * deviceType and type are two separate int fields, each with its own setter.
         */
        public int type;

        public String getCameraToken() {
            return cameraToken;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getEntryId() {
            return entryId;
        }

        public int getHasPackage() {
            return hasPackage;
        }

        public String getId() {
            return id;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public String getModel() {
            return model;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public String getName() {
            return name;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public String getParentChannelid() {
            return parentChannelid;
        }

        public int getPtzType() {
            return ptzType;
        }

        public int getStar() {
            return star;
        }

        public String getStatus() {
            return status;
        }

        public String getToken() {
            return token;
        }

        public int getType() {
            return type;
        }

        public void setCameraToken(String cameraToken) {
            this.cameraToken = cameraToken;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setEntryId(String entryId) {
            this.entryId = entryId;
        }

        public void setHasPackage(int hasPackage) {
            this.hasPackage = hasPackage;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public void setParentChannelid(String parentChannelid) {
            this.parentChannelid = parentChannelid;
        }

        public void setPtzType(int ptzType) {
            this.ptzType = ptzType;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
