package com.v2.nhe.model;

import com.bradevio.clhttpclient.api.model.GetDeviceListResult;

/**
 * The SDK's newer package name for com.v2.clsdk.model.CameraInfo.
 */
public class CameraInfo extends com.v2.clsdk.model.CameraInfo {

    public CameraInfo() {
    }

    /** The camera as the cloud's device list (this SDK package's form) describes it. */
    public CameraInfo(GetDeviceListResult.EsdDeviceInfo info) {
        parseDevice(info.getDeviceid(), info.getDevicename(), info.getShareid(), info.getSerialNumber(),
                info.getModelId(), info.getChannelNo(), info.getRegion(), info.getOnlineStatus(),
                info.getDeviceStatus(), info.getServiceStatusNew(), info.getRemainingDaysToBeExpire(),
                info.getCreatetime(), info.getPrivView(), info.getTimeZone(), info.getSettingExtends(),
                info.getDeviceAbilities(), info.getSupportValues());
        attachments = info.getAttachments() == null ? null : info.getAttachments().toString();
        extraMsg = info.getExtraMsg();
        aliveStatus = info.getAliveStatus();
    }
}
