/*
 * Plain holder for one device definition: factory, name, type, type id, optional parent type ids,
 * a purchase link and a list of XmlProperty entries. Fields are public, so they can be set
 * directly or through setters. The lookup methods scan propertyList in order and return the first
 * match or null, treating a null list as empty. setParentDeviceTypeId is the one setter that
 * transforms its input.
 */
package com.evrerel.universalapp.smarthome.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * 一个 device 包含 device 三级以及属性集合
 */
public class DeviceModel {
    public String deviceFactorty;
    public String deviceName;
    public String deviceType;
    public String deviceTypeId;
    /**
     * Null until setParentDeviceTypeId receives a non-empty string.
     */
    public String[] parentDeviceTypeId;
    public ArrayList<XmlProperty> propertyList;
    public boolean isParent = false;
    /**
     * Starts as an empty string, not null.
     */
    public String buyLink = "";//设备购买链接


    public String getBuyLink() {
        return buyLink;
    }

    public String getDeviceFactorty() {
        return deviceFactorty;
    }

    /**
     * Returns whichever property flagged as instant switch or instant protect comes first in list
     * order; null when there is none or no list.
     */
    public XmlProperty getDeviceInstantControlProperty() {
        if (propertyList != null) {
            for (XmlProperty property : propertyList) {
                if (property.isInstantSwitch() || property.isInstantProtect()) {
                    return property;
                }
            }
        }
        return null;
    }

    /**
     * 防盗布防属性
     */
    public XmlProperty getDeviceInstantProtectProperty() {
        if (propertyList != null) {
            for (XmlProperty property : propertyList) {
                if (property.isInstantProtect()) {
                    return property;
                }
            }
        }
        return null;
    }

    /**
     * 开关属性
     */
    public XmlProperty getDeviceInstantSwitchProperty() {
        if (propertyList != null) {
            for (XmlProperty property : propertyList) {
                if (property.isInstantSwitch()) {
                    return property;
                }
            }
        }
        return null;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public String[] getParentDeviceTypeId() {
        return parentDeviceTypeId;
    }

    public ArrayList<XmlProperty> getPropertys() {
        return propertyList;
    }

    public boolean isParent() {
        return isParent;
    }

    /**
     * Calls getName() on each entry, so an entry with a null name throws NullPointerException
     * before any later match is reached.
     */
    public boolean isPropertyExist(@NonNull String propertyName) {
        if (propertyList != null) {
            for (XmlProperty property : propertyList) {
                if (property.getName().equals(propertyName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setBuyLink(String buyLink) {
        this.buyLink = buyLink;
    }

    public void setDeviceFactorty(String deviceFactorty) {
        this.deviceFactorty = deviceFactorty;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setParent(boolean parent) {
        isParent = parent;
    }

    /**
     * Example: "12,34" becomes ["12","34"], with no trimming, so "12, 34" yields " 34"; null or
     * empty input leaves the previous array in place rather than clearing it.
     */
    public void setParentDeviceTypeId(String parentDeviceTypes) {
        if (!TextUtils.isEmpty(parentDeviceTypes)) {
            this.parentDeviceTypeId = parentDeviceTypes.split(",");
        }
    }

    /**
     * Stores the given list itself, so the lookups above see later changes made to it.
     */
    public void setPropertys(ArrayList<XmlProperty> propertyList) {
        this.propertyList = propertyList;
    }
}
