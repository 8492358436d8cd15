package com.v2.nhe;

import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.v2.clsdk.model.CameraInfo;

import java.util.Map;

/**
 * What a camera can be set to, from what the cloud holds for it: a setting attribute is supported
 * when the camera has reported a value for it (its settingExtends); SD card formatting is one of
 * the model's supported features.
 */
public class CLXCameraCapability {
    private final CameraInfo cameraInfo;

    public CLXCameraCapability(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    private boolean hasAttribute(SettingAttributeModel attribute) {
        Map<Integer, String> extendsMap = cameraInfo == null ? null : cameraInfo.getSettingExtends();
        return extendsMap != null && extendsMap.get(attribute.getId()) != null;
    }

    public boolean isSupportFullColorSwitch() {
        return hasAttribute(SettingAttributeModel.AttributeId_FullColorSwitch);
    }

    public boolean isSupportPeopleDetectionRegion() {
        return hasAttribute(SettingAttributeModel.AttributeId_PeopleDetectionRegion);
    }

    public boolean isSupportAntitamper() {
        return hasAttribute(SettingAttributeModel.AttributeId_Antitamper);
    }

    public boolean isSupportAudioTalkVolume() {
        return hasAttribute(SettingAttributeModel.AttributeId_AudioTalkVolume);
    }

    public boolean isSupportBellRingVolume() {
        return hasAttribute(SettingAttributeModel.AttributeId_BellRingVolume);
    }

    public boolean isSupportDeviceTamperAlarm() {
        return hasAttribute(SettingAttributeModel.AttributeId_TamperAlarm);
    }

    public boolean isSupportSDFormat() {
        return cameraInfo != null && cameraInfo.isSupport("sdFormat");
    }
}
