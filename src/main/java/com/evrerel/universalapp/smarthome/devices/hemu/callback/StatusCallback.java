/*
 * Carries only a status value back to the caller.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.callback;

import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;

/**
 * 通用回调：仅回调状态<br>
 */
public interface StatusCallback {

    void onStatus(HeMuConstant.HeMuStatus status);
}
