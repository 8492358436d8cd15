/*
 * Passes back the details of one order together with a package name string.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.callback;

import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.ResponseOrderDetail;

/**
 * 订单详情回调
 */
public interface OrderCallback {
    void onOrderDetail(String packageName, ResponseOrderDetail responseOrderDetail);
}
