/*
 * Wraps one row of the add-device home list: the type code decides how the row is shown, and the
 * content holds that row's data, whose class depends on the type. Brand rows carry a
 * SmartHomeDeviceBrand, and getIndex reads that brand's initial to give each brand row its index
 * key, while every other row shares one key.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.model;

import com.evrerel.universalapp.base.view.stickyrecycler.IndexedItem;

import java.io.Serializable;

/**
 * 添加设备首页列表中item内容的包装
 */

public class AddDeviceMainListItemWrapper<T> implements Serializable, IndexedItem {

    /**
     * 分割线
     */
    public static final int ITEM_TYPE_DIVIDER = 0;

    /**
     * 品牌列表item之间的标题
     */
    public static final int ITEM_TYPE_TITLE = 1;

    /**
     * 无需配网的设备列表
     */
    public static final int ITEM_TYPE_SELF_DISCOVERED_DEVICE = 2;

    /**
     * 热门设备列表
     */
    @Deprecated
    public static final int ITEM_TYPE_POPULAR_DEVICE = 3;

    /**
     * 品牌列表
     */
    public static final int ITEM_TYPE_DEVICE_BRAND = 4;

    /**
     * 热门设备列表为空时显示此item
     */
    @Deprecated
    public static final int ITEM_TYPE_POPULAR_DEVICE_EMPTY = 5;

    /**
     * 功能按钮列表
     */
    public static final int ITEM_TYPE_FUNCTION_BUTTONS = 6;

    /**
     * 精选设备列表
     */
    public static final int ITEM_TYPE_SELECT_DEVICE = 7;

    /**
     * 设备子类标题
     */
    public static final int ITEM_TYPE_SUB_CATEGORY_TITLE = 8;
    /**
     * 设备子类
     */
    public static final int ITEM_TYPE_DEVICE_TYPE = 9;

    /**
     * Nothing checks this against itemType. A brand row must hold a SmartHomeDeviceBrand, or
     * getIndex throws a ClassCastException.
     */
    private T content;
    private int itemType;

    public AddDeviceMainListItemWrapper() {
    }

    public AddDeviceMainListItemWrapper(int itemType, T content) {
        this.itemType = itemType;
        this.content = content;
    }

    public T getContent() {
        return content;
    }

    @Override
    public String getIndex() {
        // A brand with a blank initial yields "ZZ" here, through the brand's getter. Non-brand
        // rows, such as titles and dividers, all get the star.
        if (ITEM_TYPE_DEVICE_BRAND == itemType) {
            return ((SmartHomeDeviceBrand) content).getBrandAleph();
        } else {
            return "☆";
        }
    }

    public int getItemType() {
        return itemType;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
