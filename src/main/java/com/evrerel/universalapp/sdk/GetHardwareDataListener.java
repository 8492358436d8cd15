/*
 * Callback through which device data is delivered as an untyped Object.
 */
package com.evrerel.universalapp.sdk;

public interface GetHardwareDataListener {

    /**
     * 拿到设备数据
     */
    void getData(Object data);
}
