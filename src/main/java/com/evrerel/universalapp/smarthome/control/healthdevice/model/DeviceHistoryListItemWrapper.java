/*
 * Pairs an untyped payload with an integer item type so one list can hold rows of different kinds.
 * A reader checks getItemType against the constants below and then casts getObject to match. Both
 * fields can be changed through setters, and nothing checks that the type and the payload agree.
 */
package com.evrerel.universalapp.smarthome.control.healthdevice.model;

import java.io.Serializable;

/**
 * 〈一句话功能简述〉设备详情历史数据累的Item分类
 */

public class DeviceHistoryListItemWrapper implements Serializable {

    /**
     * The type codes run from 0 to 7 with no gaps, but any int is accepted as a type.
     */
    public static final int ITEM_TYPE_DEVICE_ONT_ONLINE = 0;

    public static final int ITEM_TYPE_DEVICE_HISTORY_EMPTY_VIEW = 1;
    public static final int ITEM_TYPE_DEVICE_HISTORY_TIME = 2;
    public static final int ITEM_TYPE_DEVICE_HISTORY_WEIGHT = 3;
    public static final int ITEM_TYPE_DEVICE_HISTORY_BLOODPRESS = 4;
    public static final int ITEM_TYPE_DEVICE_HISTORY_BLOODOXY = 5;
    public static final int ITEM_TYPE_DEVICE_HISTORY_WEIGHT_BODY_FAT = 6;
    public static final int ITEM_TYPE_DEVICE_HISTORY_BLOOD_GLUCOSE = 7;


    /**
     * Can be any value, including null; callers cast it according to mItemType.
     */
    private Object object;

    private int mItemType;

    public DeviceHistoryListItemWrapper(Object object, int mItemType) {
        this.mItemType = mItemType;
        this.object = object;
    }


    public int getItemType() {
        return mItemType;
    }

    public Object getObject() {
        return object;
    }

    public void setItemType(int mItemType) {
        this.mItemType = mItemType;
    }

    public void setObject(Object object) {
        this.object = object;
    }

}
