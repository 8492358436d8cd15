/*
 * Describes one node of a store tree with identifying strings, a location given as strings, and
 * counters for children, devices and events. A child list of the same type lets nodes nest to any
 * depth. Every field is public with a plain getter and setter and no checks. setChild stores the
 * given list itself, so later changes through either reference show up in both.
 */
package com.v2.clhttpclient.api.model;

import java.util.ArrayList;

public class SMBStoreInfo {
    public String parentId;
    public String region;
    public String remark;
    public String storeId;
    public String storeName;
    public String shortToken;
    /**
     * childcount and allChildcount are plain ints that nothing keeps in step with child.size(), so
     * they can differ from the list actually held.
     */
    public int childcount;
    public int allChildcount;
    public String storeCode;
    public String storeOrder;
    public String storeType;
    public String userToken;
    /**
     * Location, longitude and latitude are strings, so numeric use needs parsing by the caller.
     * Null or non-numeric text is passed through unchanged.
     */
    public String location;
    public String longitude;
    public String latitude;
    /**
     * level and type are ints with no range check; both default to 0.
     */
    public int level;
    public int type;
    /**
     * No relation between devicecount and deviceOnlineCount is enforced, so an online count above
     * the total is stored as given.
     */
    public int devicecount;
    public int deviceOnlineCount;
    public int eventCount;
    /**
     * Independent of child: it can be true with child null or empty, or false with a non-empty
     * list, because no setter updates the other.
     */
    public boolean hasChild;
    /**
     * Nested nodes, or null when no list was set. Recursive walks must check for null at every
     * level.
     */
    public ArrayList<SMBStoreInfo> child;
    public String unifiedId;
    public String username;
    public int storeStatus;

    /**
     * Leaves every string and child null, every int 0 and hasChild false.
     */
    public SMBStoreInfo(){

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

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getShortToken() {
        return shortToken;
    }

    public int getChildcount() {
        return childcount;
    }

    public int getAllChildcount() {
        return allChildcount;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreOrder() {
        return storeOrder;
    }

    public String getStoreType() {
        return storeType;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getLocation() {
        return location;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public int getLevel() {
        return level;
    }

    public int getType() {
        return type;
    }

    public int getDevicecount() {
        return devicecount;
    }

    public int getDeviceOnlineCount() {
        return deviceOnlineCount;
    }

    public int getEventCount() {
        return eventCount;
    }

    /**
     * The getter is named hasChild() while the setter is setHasChild(), so the two do not share
     * one name pattern.
     */
    public boolean hasChild() {
        return hasChild;
    }

    /**
     * Returns the held list itself, so adding to it changes this node's children directly.
     */
    public ArrayList<SMBStoreInfo> getChild() {
        return child;
    }

    public String getUnifiedId() {
        return unifiedId;
    }

    public String getUsername() {
        return username;
    }

    public int getStoreStatus() {
        return storeStatus;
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

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setShortToken(String shortToken) {
        this.shortToken = shortToken;
    }

    public void setChildcount(int childcount) {
        this.childcount = childcount;
    }

    public void setAllChildcount(int allChildcount) {
        this.allChildcount = allChildcount;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setStoreOrder(String storeOrder) {
        this.storeOrder = storeOrder;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDevicecount(int devicecount) {
        this.devicecount = devicecount;
    }

    public void setDeviceOnlineCount(int deviceOnlineCount) {
        this.deviceOnlineCount = deviceOnlineCount;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public void setChild(ArrayList<SMBStoreInfo> child) {
        this.child = child;
    }

    public void setUnifiedId(String unifiedId) {
        this.unifiedId = unifiedId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setStoreStatus(int storeStatus) {
        this.storeStatus = storeStatus;
    }
}
