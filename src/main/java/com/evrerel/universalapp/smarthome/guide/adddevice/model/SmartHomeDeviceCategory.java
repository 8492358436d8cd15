/*
 * Device category node with an id, name, sort order and parent id. It can hold both its device
 * types and its child categories, so a category tree can be built from it. Both lists are created
 * on first access, and the setters copy items into them. Callers therefore always get a non-null
 * list that belongs to this object.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.model;

import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 智能设备类型大类
 */
public class SmartHomeDeviceCategory implements Serializable,Comparable<SmartHomeDeviceCategory> {

    private String categoryId;
    private String categoryName;
    private int categoryOrder;
    private String parentCategoryId;
    private List<SmartHomeDeviceType> deviceTypeList;
    private List<SmartHomeDeviceCategory> subCategoryList;

    public SmartHomeDeviceCategory() {
    }

    public SmartHomeDeviceCategory(String categoryId, String categoryName, int categoryOrder) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryOrder = categoryOrder;
    }

    @Override
    public int compareTo(@NonNull SmartHomeDeviceCategory other) {
        // Sorts by ascending order: orders 1 and 3 give -2, so order 1 comes first.
        return getCategoryOrder() - other.getCategoryOrder();
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryOrder() {
        return categoryOrder;
    }

    public List<SmartHomeDeviceType> getDeviceTypeList() {
        if (null == deviceTypeList) {
            deviceTypeList = new ArrayList<>();
        }
        return deviceTypeList;
    }

    public String getParentCategoryId() {
        return parentCategoryId;
    }

    public List<SmartHomeDeviceCategory> getSubCategoryList() {
        if (null == subCategoryList) {
            subCategoryList = new ArrayList<>();
        }
        return subCategoryList;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryOrder(int categoryOrder) {
        this.categoryOrder = categoryOrder;
    }

    public void setDeviceTypeList(List<SmartHomeDeviceType> deviceTypeList) {
        // Clears the list and then copies the given items. Later edits to the caller's list do not
        // show here, and passing null leaves the list empty.
        getDeviceTypeList().clear();
        if (null != deviceTypeList) {
            getDeviceTypeList().addAll(deviceTypeList);
        }
    }

    public void setParentCategoryId(String parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public void setSubCategoryList(List<SmartHomeDeviceCategory> subCategoryList) {
        // Follows the same copy rule as the device type list.
        getSubCategoryList().clear();
        if (null != subCategoryList) {
            getSubCategoryList().addAll(subCategoryList);
        }
    }

}
