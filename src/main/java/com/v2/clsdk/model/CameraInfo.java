package com.v2.clsdk.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One camera of the account's device list as the cloud describes it: its ids, model, channel,
 * status (1 on, 4 closed by schedule...), cloud-service state and the extra settings by key.
 */
public class CameraInfo extends ICameraInfo {

    public String serialNumber;
    public String deviceId;
    public String cameraModelAlias;
    public String audioFormat;
    public String channelNo;
    public String region;
    public String server;
    public String useremail;
    public String email;
    public String did;
    public String relaySrcId;
    public String relayServerHost;
    public String relayServerPort;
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

    public String getEmail() {
        return email;
    }

    /** The camera's id in the cloud's device service (not its deviceId). */
    public String getDid() {
        return did;
    }

    /** The source id of the relay (NVR) that the camera is reached through, empty for a direct camera. */
    public String getRelaySrcId() {
        return relaySrcId;
    }

    /** The relay that the camera's stream goes through, as its online message named it. */
    public String getRelayServerHost() {
        return relayServerHost;
    }

    public void setRelayServerHost(String relayServerHost) {
        this.relayServerHost = relayServerHost;
    }

    public String getRelayServerPort() {
        return relayServerPort;
    }

    public void setRelayServerPort(String relayServerPort) {
        this.relayServerPort = relayServerPort;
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

    /** Takes the cloud's description of the camera from info; false when there is none. */
    public boolean parse(CameraInfo info) {
        if (info == null) {
            return false;
        }
        online = info.online;
        deviceStatus = info.deviceStatus;
        name = info.name;
        srcId = info.srcId;
        shareId = info.shareId;
        serialNumber = info.serialNumber;
        deviceId = info.deviceId;
        cameraModelAlias = info.cameraModelAlias;
        audioFormat = info.audioFormat;
        channelNo = info.channelNo;
        region = info.region;
        server = info.server;
        useremail = info.useremail;
        email = info.email;
        did = info.did;
        relaySrcId = info.relaySrcId;
        relayServerHost = info.relayServerHost;
        relayServerPort = info.relayServerPort;
        newServiceVersion = info.newServiceVersion;
        serviceStatusNew = info.serviceStatusNew;
        serviceDays = info.serviceDays;
        privateShare = info.privateShare;
        connected = info.connected;
        supportPtz = info.supportPtz;
        supportFullDuplexTalk = info.supportFullDuplexTalk;
        settingExtends = new HashMap<>(info.settingExtends);
        return true;
    }
}
