/*
 * Reports a profile result in one of two forms: status, message, account and an untyped extra
 * object, or status with a Profile.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.callback;

import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.v2.settings.bean.Profile;

public interface ProfileCallback {

    void onProfileResult(HeMuConstant.HeMuStatus status, String msg, String account,Object object);

    void onProfile(HeMuConstant.HeMuStatus status, Profile profile);
}
