/*
 * Pairs an untyped payload with an int item type and an optional sub-device count, and defines the
 * item type codes as constants. The constructor sets the type and the payload. The sub-device
 * count starts at 0 until setSubDeviceNum is called. Every type code is distinct, and any code
 * added has to stay distinct too, since nothing here checks for clashes.
 */
package com.evrerel.universalapp.devicelist.model;

import java.io.Serializable;

public class DeviceListItemWrapper implements Serializable {

    /**
     * ITEM_TYPE_DEVICES is 255 and 0xFE is 254. The hex codes below are 256 to 260, and
     * ITEM_TYPE_DEVICE_NO_DEVICE continues that run at 261.
     */
    public static final int ITEM_TYPE_DEVICES = 255;
    public static final int ITEM_TYPE_FRIEND_SHARE_TO_ME = 0xFE;
    public static final int ITEM_TYPE_DEVICE_ZIGBEE_COORDINATOR1 = 0x100;
    public static final int ITEM_TYPE_DEVICE_NORMAL1 = 0x101;
    public static final int ITEM_TYPE_ANFANG_SERVICES = 0x0103;
    public static final int ITEM_TYPE_DEVICE_SCENE_HEAD = 0x104;
    public static final int ITEM_TYPE_BANNER = 0x102;

    /**
     * Decimal codes start at -1 and mostly stay below 66, apart from 128, 261 and the deprecated
     * 999.
     */
    public static final int ITEM_TYPE_DEVICE_HEADER = -1;
    public static final int ITEM_TYPE_DEVICE_ADDABLE_FOUND = 0;
    public static final int ITEM_TYPE_DEVICE_HEMU_ADDABLE_FOUND = 1;
    public static final int ITEM_TYPE_SECTION_HEAD = 2;
    public static final int ITEM_TYPE_HOT_NEWS = 18;
    public static final int ITEM_TYPE_HOW_TO_START = 19;
    public static final int ITEM_TYPE_INTERESTING_DEVICE_NEWS = 3;
    public static final int ITEM_TYPE_KNOW_MORE_ABOUT_DEVICE = 4;

    public static final int ITEM_TYPE_KNOW_MORE_ABOUT_RULE = 5;

    public static final int ITEM_TYPE_POPULAR_DEVICE = 17;
    public static final int ITEM_TYPE_DEVICE_ZIGBEE_COORDINATOR = 6;
    public static final int ITEM_TYPE_DEVCICE_ZIGBEE_END = 7;
    public static final int ITEM_TYPE_DEVICE_NORMAL = 8;

    /**
     * 该类型设备已废弃
     */
    @Deprecated
    public static final int ITEM_TYPE_DEVICE_WIFI = 999;
    public static final int ITEM_TYPE_DEVICE_CAMERA = 10;
    public static final int ITEM_TYPE_DEVICE_CAT_EYE = 11;
    public static final int ITEM_TYPE_SECTION_EMPTY_LIST = 12;
    public static final int ITEM_TYPE_ADD_BUTTON = 13;
    public static final int ITEM_TYPE_ADD_ZIGBEE_END = 14;
    public static final int ITEM_TYPE_FJ_SECURITY_BUSINESS_PACKAGE = 15;
    public static final int ITEM_TYPE_DEVICE_INFRARED = 21;
    public static final int ITEM_TYPE_DEVICE_NO_DEVICE = 261;
    public static final int ITEM_TYPE_DEVICE_SHARED = 23;
    public static final int ITEM_TYPE_DEVICE_HEHUIYAN = 27;
    public static final int ITEM_TYPE_SPECIAL_BUSINESS_HEAD = 24;
    public static final int ITEM_TYPE_SPECIAL_BUSINESS = 25;
    // 多模网关,终端
    public static final int ITEM_TYPE_MULTI_MODE_BANNER = 26;
    public static final int ITEM_TYPE_GATEWAY_ADD_SUB_DEVICE = 40;
    public static final int ITEM_TYPE_GATEWAY_ADD_SUB_DEVICE_DIM = 41;
    public static final int ITEM_TYPE_GATEWAY_DEVICE = 42;
    public static final int ITEM_TYPE_GATEWAY_MAKE_DEVICE_ONLINE = 44;
    public static final int ITEM_TYPE_GATEWAY_SECTION_HEAD = 48;

    public static final int ITEM_TYPE_HY_ROUTER_ENTRANCE = 29;

    /**
     * 0x14 is 20 and 0x001C is 28, so these hex constants share the small decimal range 18 to 29
     * and must not collide with the decimal codes there.
     */
    public static final int ITEM_TYPE_ACTIVITY_OPERATION = 0x14;

    public static final int ITEM_TYPE_DEVICE_ROOM_SCENE_HEAD = 0x001C;//模式选择sence列表的title

    //家庭规则-无网关
    public static final int ITEM_TYPE_NO_GATEWAY = 54;


    //无宽带提醒组
    public static final int ITEM_TYPE_NO_BROADBAND = 57;


    //家庭规则-有网关
    public static final int ITEM_TYPE_HAS_GATEWAY = 55;

    public static final int ITEM_TYPE_FAMILY_RULE = 56;

    //资源分享
    public static final int ITEM_TYPE_SHARE_TO_FRIEND = 128;

    //未分享给好友
    public static final int ITEM_TYPE_NOT_SHARED = 64;

    public static final int ITEM_TYPE_HAS_BROADBAND = 58;

    public static final int ITEM_TYPE_SHARED_HEMU = 65;

    public static final int ITEM_TYPE_SWITCH_SCENE = 22;


    /**
     * Set by the constructor and changeable later through setItemType, so a wrapper can be
     * relabeled without replacing its payload.
     */
    private int mItemType;
    /**
     * Declared as Object, so a reader has to cast it, and nothing in this class checks that the
     * payload matches mItemType. Serializing a wrapper also serializes this payload, which then
     * has to be Serializable.
     */
    private Object object;
    private int mSubDeviceNum;

    public DeviceListItemWrapper(Object object, int itemType) {
        mItemType = itemType;
        this.object = object;
    }

    public int getItemType() {
        return mItemType;
    }

    public Object getObject() {
        return object;
    }

    public int getSubDeviceNum() {
        return mSubDeviceNum;
    }

    public void setItemType(int itemType) {
        mItemType = itemType;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setSubDeviceNum(int subDeviceNum) {
        mSubDeviceNum = subDeviceNum;
    }
}
