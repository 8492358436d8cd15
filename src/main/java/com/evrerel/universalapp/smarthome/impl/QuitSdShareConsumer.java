/*
 * Receives the share list of an SD camera and cancels the share held by one email. quitSdShare
 * subscribes this object to the share user list. It takes the first entry whose user email equals
 * the stored email and calls cancelDeviceShare with the camera's src id and that entry's share id;
 * QuitSdShareCallback takes over from there. The email, cameraInfo and listener fields are read by
 * the later callbacks through their outer links. A failed query, an empty or null list, or no
 * matching entry each report "failed" with null data.
 */
package com.evrerel.universalapp.smarthome.impl;

import android.text.TextUtils;

import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.smarthome.hjkh.manager.CameraDeviceManager;
import com.bradevio.clhttpclient.api.model.GetPrivateShareListResult;
import com.bradevio.clhttpclient.api.model.ShareDeviceInfo;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.functions.Consumer;

import java.util.List;

public class QuitSdShareConsumer implements Consumer<GetPrivateShareListResult> {
    public final String email;
    public final CameraInfo cameraInfo;
    public final SmCallBackListener listener;

    public QuitSdShareConsumer(SmartHomeModuleImpl module, String email, CameraInfo cameraInfo, SmCallBackListener listener) {
        this.email = email;
        this.cameraInfo = cameraInfo;
        this.listener = listener;
    }

    @Override
    public void accept(GetPrivateShareListResult result) throws Exception {
        // A failflag of 0 counts as success; a null result or any other flag ends the flow here.
        if (result == null || result.getFailflag() != 0) {
            this.listener.onFailure("failed", null);
            return;
        }
        List<ShareDeviceInfo> shareList = result.getSharelist();
        if (shareList != null && shareList.size() > 0) {
            // find target share
            ShareDeviceInfo targetShare = null;
            for (ShareDeviceInfo shareDeviceInfoJsonBean : shareList) {
                // Entries that are null or have an empty email are skipped. The match is an exact,
                // case-sensitive equals, and the break below keeps the first match.
                if (shareDeviceInfoJsonBean == null || TextUtils.isEmpty(shareDeviceInfoJsonBean.getUseremail()) || !shareDeviceInfoJsonBean.getUseremail().equals(this.email)) {
                    continue;
                }
                targetShare = shareDeviceInfoJsonBean;
                break;
            }
            if (targetShare == null) {
                this.listener.onFailure("failed", null);
                return;
            }

            // cancel share result
            CameraDeviceManager.getInstance().cancelDeviceShare(this.cameraInfo.getSrcId(),
                                                                targetShare.getShareid(),
                                                                new QuitSdShareCallback(this));
        } else {
            // not shared
            this.listener.onFailure("failed", null);
        }
    }
}
