/*
 * Last step when leaving a share on an SD camera. It runs after the cloud share has been cancelled
 * and removes the matching share record through ShareDeviceManager. The device comes from the
 * lookup result or, if that result is null, from a fuzzy lookup by the camera's serial number.
 * Failures here are only logged, because QuitSdShareCallback has already reported success to the
 * caller.
 */
package com.evrerel.universalapp.smarthome.impl;

import app.device.manager.SmartHomeDeviceManager;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.smarthome.hjkh.manager.ShareDeviceManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

public class QuitSdDeviceListener implements SmCallBackListener {
    public final QuitSdShareCallback outer;

    public QuitSdDeviceListener(QuitSdShareCallback callback) {
        this.outer = callback;
    }

    @Override
    public void onFailure(String message, Object o) {
        SmartHomeModuleImpl.getLogger().debug("quitSDShare# iot cancel share onFailure! --> " + message);
    }

    @Override
    public void onSuccess(String message, Object result) {
        if (result != null) {
            SmartHomeModuleImpl.getLogger().debug("quitSDShare# iot cancel share onSuccess! --> callback result != null");
            // The result is cast to SmartHomeDevice, so the async lookup must deliver that type.
            // The email comes from QuitSdShareConsumer, two outer links up.
            ShareDeviceManager.getInstance().deleteShareWithResult(this.outer.outer.email, ((SmartHomeDevice) result).getId(), null);
        } else {
            // Fallback path: if no device matches the serial number, the method returns without
            // deleting any share record.
            SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceByFuzzyId(this.outer.outer.cameraInfo.getSerialNumber());
            if (device == null) {
                SmartHomeModuleImpl.getLogger().debug("quitSDShare# iot cancel share onSuccess! --> device == null");
                return;
            }
            SmartHomeModuleImpl.getLogger().debug("quitSDShare# iot cancel share onSuccess! --> device != null");
            ShareDeviceManager.getInstance().deleteShareWithResult(this.outer.outer.email, device.getId(), null);
        }
    }
}
