package com.v2.clsdk.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One camera of the account's device list as the cloud describes it: its ids, model, channel,
 * status (1 on, 4 closed by schedule...), cloud-service state and the extra settings by key.
 */
public class CameraInfo extends com.v2.nhe.model.ICameraInfo {

    public String serialNumber;
    public String deviceId;
    public String cameraModelAlias;
    public String audioFormat;
    public String channelNo;
    public String region;
    public String server;
    public String useremail;
    public String newServiceVersion;
    public int serviceStatusNew;
    public int serviceDays;
    public boolean privateShare;
    public boolean connected;
    public boolean supportPtz;
    public boolean supportFullDuplexTalk;
    public Map<Integer, String> settingExtends = new HashMap<>();

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCameraModelAlias() {
        return cameraModelAlias;
    }

    public String getAudioFormat() {
        return audioFormat;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public String getRegion() {
        return region;
    }

    public String getServer() {
        return server;
    }

    public String getUseremail() {
        return useremail;
    }

    public String getNewServiceVersion() {
        return newServiceVersion;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public int getServiceStatusNew() {
        return serviceStatusNew;
    }

    public int getServiceDays() {
        return serviceDays;
    }

    public boolean isPrivateShare() {
        return privateShare;
    }

    public boolean isShared() {
        return shareId != null && !shareId.isEmpty();
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isSupportPtz() {
        return supportPtz;
    }

    public boolean isSupportFullDuplexTalk() {
        return supportFullDuplexTalk;
    }

    public Map<Integer, String> getSettingExtends() {
        return settingExtends;
    }

    public void setSettingExtends(Map<Integer, String> settingExtends) {
        this.settingExtends = settingExtends == null ? new HashMap<Integer, String>() : settingExtends;
    }

    public void setSettingExtendForKey(int key, String value) {
        settingExtends.put(key, value);
    }
}
