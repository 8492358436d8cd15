/*
 * Reports the result of adding the device to an existing room found by DeviceRoomChanger. Failure
 * maps to "failed" and success to "success", both with null data. The server's codes and messages
 * are dropped.
 */
package com.evrerel.universalapp.smarthome.impl;

import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;

public class RoomUpdateCallback implements RoomDevicesManager.RoomOperationCallback {
    public final DeviceRoomChanger outer;

    public RoomUpdateCallback(DeviceRoomChanger changer) {
        this.outer = changer;
    }

    @Override
    public void onFailed(int errCode, String failMsg) {
        this.outer.listener.onFailure("failed", null);

    }

    @Override
    public void onSuccess(int rspCode, String resultMsg) {
        this.outer.listener.onSuccess("success", null);
    }
}
