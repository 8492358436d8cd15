/*
 * Holds one store node of a store hierarchy as public fields, with getters and setters that read
 * and write those fields directly and add no checks. The child field nests further SMBStoreInfo
 * objects, so one instance can carry a whole subtree. Counts such as childcount, allChildcount,
 * devicecount and deviceOnlineCount sit beside that list as separate values. Gson SerializedName
 * annotations let several fields be read under two JSON key spellings. clone gives a shallow copy
 * that shares the child list and every other referenced object with the source.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 描述：门店信息
 */

public class SMBStoreInfo implements Cloneable {
    public String remark; // 门店备注
    public String longitude;
    public int eventCount;
    public String storeCode;
    public int deviceOnlineCount; //设备在线数
    public int allChildcount;
    public String latitude;
    public String username; // 登录门店用户名
    /**
     * Gson writes this list under the key child and also fills it from childList when reading.
     * Each element is itself a store node, and the list stays null when the input carried neither
     * key.
     */
    @SerializedName(alternate = "childList", value = "child")
    public ArrayList<SMBStoreInfo> child;
    /**
     * Read from childcount or childCount and stored as given. It is not computed from the size of
     * child.
     */
    @SerializedName(alternate = "childCount", value = "childcount")
    public int childcount;
    @SerializedName(alternate = "deviceCount", value = "devicecount")
    public int devicecount;
    public String orgId;
    public int storeStatus;
    /**
     * Set on its own. Nothing here derives it from child or childcount.
     */
    public boolean hasChild;
    public String unifiedId;
    public String region;
    public String parentId;
    public String virtualUserPK;
    /**
     * Accepts storeOrder or order on input. It is kept as a String, so comparing it as text puts
     * "10" before "9".
     */
    @SerializedName(alternate = {"order"}, value = "storeOrder")
    public String storeOrder; //排序字段
    /**
     * Accepts both storeId and id on input and is written back as storeId. storeName below works
     * the same way with name.
     */
    @SerializedName(alternate = {"id"}, value = "storeId")
    public String storeId;
    @SerializedName(alternate = {"name"}, value = "storeName")
    public String storeName;
    public int level;// 层级
    public String location;
    public String userToken;
    public int type;
    public String shortToken;
    public String tagChain;
    public String tag; //标签名称

    /**
     * Leaves every field at its default: null for objects, 0 for ints and false for hasChild.
     */
    public SMBStoreInfo() {
    }

    /**
     * Object.clone copies each field value as is, so the copy holds the same child list and
     * strings as the source. Adding to the copy's child list also changes the original's.
     */
    @Override
    public Object clone() {
        Object mpchild = null;
        try {
            mpchild = (SMBStoreInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return mpchild;
    }

    public int getAllChildcount() {
        return allChildcount;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public ArrayList<SMBStoreInfo> getChild() {
        return child;
    }

    public int getChildcount() {
        return childcount;
    }

    public int getDeviceOnlineCount() {
        return deviceOnlineCount;
    }

    public int getDevicecount() {
        return devicecount;
    }

    public int getEventCount() {
        return eventCount;
    }

    public String getLatitude() {
        return latitude;
    }

    public int getLevel() {
        return level;
    }

    public String getLocation() {
        return location;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getRegion() {
        return region;
    }

    public String getRemark() {
        return remark;
    }

    public String getShortToken() {
        return shortToken;
    }

    public String getStoreCode() {
        return storeCode;
    }


    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreOrder() {
        return storeOrder;
    }

    public int getStoreStatus() {
        return storeStatus;
    }

    /**
     * Returns storeType, the field declared just below this method.
     */
    public String getStoreType() {
        return storeType;
    }

    public String storeType; // 门店类型

    public String getTag() {
        return tag;
    }

    public String getTagChain() {
        return tagChain;
    }

    public int getType() {
        return type;
    }

    public String getUnifiedId() {
        return unifiedId;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getUsername() {
        return username;
    }

    public String getVirtualUserPK() {
        return virtualUserPK;
    }

    /**
     * Gives the same result as isHasChild; both read hasChild.
     */
    public boolean hasChild() {
        return hasChild;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setAllChildcount(int allChildcount) {
        this.allChildcount = allChildcount;
    }

    /**
     * Stores the given list reference without copying it.
     */
    public void setChild(ArrayList<SMBStoreInfo> child) {
        this.child = child;
    }

    public void setChildcount(int childcount) {
        this.childcount = childcount;
    }

    public void setDeviceOnlineCount(int deviceOnlineCount) {
        this.deviceOnlineCount = deviceOnlineCount;
    }

    public void setDevicecount(int devicecount) {
        this.devicecount = devicecount;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShortToken(String shortToken) {
        this.shortToken = shortToken;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreOrder(String storeOrder) {
        this.storeOrder = storeOrder;
    }

    public void setStoreStatus(int storeStatus) {
        this.storeStatus = storeStatus;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagChain(String tagChain) {
        this.tagChain = tagChain;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnifiedId(String unifiedId) {
        this.unifiedId = unifiedId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVirtualUserPK(String virtualUserPK) {
        this.virtualUserPK = virtualUserPK;
    }
}
