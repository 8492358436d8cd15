/*
 * Handles the cloud response to cancelling an SD-camera share. A null result or a nonzero failflag
 * logs the error and reports "failed". On success it reports to the caller first, then starts an
 * async device lookup by serial number so that QuitSdDeviceListener can delete the local share
 * record.
 */
package com.evrerel.universalapp.smarthome.impl;

import app.device.manager.SmartHomeDeviceManager;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;

public class QuitSdShareCallback implements CLCallback<EsdRequestResult> {
    public final QuitSdShareConsumer outer;

    public QuitSdShareCallback(QuitSdShareConsumer consumer) {
        this.outer = consumer;
    }

    @Override
    public void onResponse(EsdRequestResult esdRequestResult) {
        if (esdRequestResult == null || esdRequestResult.getFailflag() != 0) {
            // The log text is either a fixed note for a null result or the failflag and failmsg
            // joined by a space.
            String error = esdRequestResult == null ? "esdRequestResult is null" : (esdRequestResult.getFailflag() + " " + esdRequestResult.getFailmsg());
            SmartHomeModuleImpl.getLogger().debug("quitSDShare# error --> " + error);
            this.outer.listener.onFailure("failed", null);
            return;
        }
        SmartHomeModuleImpl.getLogger().debug("quitSDShare# success! --> " + esdRequestResult.getFailflag() + " " + esdRequestResult.getFailmsg());
        // Success is reported before the local cleanup starts, so errors during cleanup never
        // reach this listener.
        this.outer.listener.onSuccess("success", null);
        SmartHomeDeviceManager.getInstance().findDeviceBySnAsync(this.outer.cameraInfo.getSerialNumber(), new QuitSdDeviceListener(this));
    }
}
