/*
 * Reports a login outcome as status, message and account, plus a separate logout event.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.callback;

import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;

public interface LoginCallback2 {

    void onLoginResult(HeMuConstant.HeMuStatus status, String msg, String account);

    void onLogout();
}
