package com.evrerel.universalapp.sdk;

/**
 * Action name and extra keys for the broadcast sent when a device is bound successfully.
 */
public class AiHomeBroadCastManager {

    // 设备绑定成功广播
    public static final String DEVICE_BIND_SUCCESS_ACTION_NAME = "com.evrerel.universalapp.action.BIND_DEVICE_SUCCEED";

    // 该宏指定的值代表的是 device id
    public static final String DEVICE_BIND_SUCCESS_ID = "device.id";

    // 该宏指定的值代表的是 device type id
    public static final String DEVICE_BIND_SUCCESS_TYPE_ID = "device.type.id";

}
