/*
 * Handles the HeMu camera share list when a user leaves a share. It finds the first entry whose
 * telephone equals the stored phone value and cancels that share through the HeMu SDK;
 * ShareRemoveResultCallback then reports the outcome to the listener held here. A null result, a
 * null or empty share list, or no matching entry reports "failed".
 */
package com.evrerel.universalapp.smarthome.impl;

import app.camera.hemu.HeMuCameraController;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.v2.clhttpclient.api.interfaces.CLCallback;
import com.v2.clhttpclient.api.model.GetPrivateShareListResult;
import com.v2.clhttpclient.api.model.ShareDeviceInfo;

public class ShareQueryCallback implements CLCallback<GetPrivateShareListResult> {
    public final String phone;
    public final SmCallBackListener listener;

    public ShareQueryCallback(SmartHomeModuleImpl module, String phone, SmCallBackListener listener) {
        this.phone = phone;
        this.listener = listener;
    }

    @Override
    public void onResponse(GetPrivateShareListResult getPrivateShareListResult) {
        ShareDeviceInfo shareInfo = null;
        if (getPrivateShareListResult == null || getPrivateShareListResult.getSharelist() == null
                || getPrivateShareListResult.getSharelist().isEmpty()) {
            this.listener.onFailure("failed", null);
            return;
        }

        for (ShareDeviceInfo info : getPrivateShareListResult.getSharelist()) {
            // equals is called on phone, so phone must not be null. Null entries are skipped, and
            // the comparison is exact.
            if (info != null && this.phone.equals(info.getTelephone())) {
                shareInfo = info;
                break;
            }
        }

        if (shareInfo == null) {
            this.listener.onFailure("failed", null);
            return;
        }

        // The device id is taken from the matched share entry, not from the caller's id, and is
        // paired with that entry's share id.
        HeMuCameraController.getInstance2().getSdk().cancelDeviceShareOfType4(shareInfo.getDeviceid(), shareInfo.getShareid(),
                new ShareRemoveResultCallback(this));
    }
}
