package com.v2.clsdk.model;

import android.content.Context;
import android.text.TextUtils;

import com.v2.clhttpclient.api.model.GetDeviceListResult;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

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
    public String deviceAbilities;
    public String supportValues;
    public String attachments;
    public String extraMsg;
    public String createTime;
    public String macAddress;
    public String privView;
    public String thumbnailURL;
    public String timeZone;
    public String aliveStatus;

    public CameraInfo() {
    }

    public CameraInfo(String srcId) {
        this.srcId = srcId;
    }

    /** The camera as the cloud's device list describes it. */
    public CameraInfo(GetDeviceListResult.EsdDeviceInfo info) {
        parseDevice(info.getDeviceid(), info.getDevicename(), info.getShareid(), info.getSerialNumber(),
                info.getModelId(), info.getChannelNo(), info.getRegion(), info.getOnlineStatus(),
                info.getDeviceStatus(), info.getServiceStatusNew(), info.getRemainingDaysToBeExpire(),
                info.getCreatetime(), info.getPrivView(), info.getTimeZone(), info.getSettingExtends(),
                info.getDeviceAbilities(), info.getSupportValues());
        did = info.getDid();
        macAddress = info.getRealmac();
        server = info.getDownloadserver();
        aliveStatus = info.aliveStatus;
        if (info.getThumbnailUrlList() != null && !info.getThumbnailUrlList().isEmpty()) {
            thumbnailURL = info.getThumbnailUrlList().get(0).getUrl();
        }
    }

    /** Takes the device list's fields; numbers that do not parse keep their defaults. */
    protected void parseDevice(String deviceId, String name, String shareId, String serialNumber, String modelId,
            String channelNo, String region, String onlineStatus, String deviceStatus, String serviceStatusNew,
            String remainingDays, String createTime, String privView, String timeZone, String settingExtends,
            String deviceAbilities, String supportValues) {
        this.srcId = deviceId;
        this.deviceId = deviceId;
        this.name = name == null ? "" : name;
        this.shareId = shareId;
        this.privateShare = !TextUtils.isEmpty(shareId);
        this.serialNumber = serialNumber;
        this.cameraModelAlias = modelId == null ? "" : modelId;
        this.channelNo = channelNo;
        this.region = region;
        this.online = "1".equals(onlineStatus) || "online".equalsIgnoreCase(onlineStatus);
        this.deviceStatus = toInt(deviceStatus, this.deviceStatus);
        this.serviceStatusNew = toInt(serviceStatusNew, this.serviceStatusNew);
        this.serviceDays = toInt(remainingDays, this.serviceDays);
        this.createTime = createTime;
        this.privView = privView;
        this.timeZone = timeZone;
        this.deviceAbilities = deviceAbilities;
        this.supportValues = supportValues;
        this.supportPtz = isSupport("ptz");
        this.supportFullDuplexTalk = isSupport("fullDuplexTalk");
        this.settingExtends = new HashMap<>();
        if (!TextUtils.isEmpty(settingExtends)) {
            try {
                JSONObject json = new JSONObject(settingExtends);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    this.settingExtends.put(Integer.valueOf(key), json.optString(key));
                }
            } catch (Exception e) {
                this.settingExtends.clear();
            }
        }
    }

    private static int toInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return fallback;
        }
    }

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

    /** The device's own report (battery and so on) as JSON text. */
    public String getDeviceAbilities() {
        return deviceAbilities;
    }

    public void setDeviceAbilities(String deviceAbilities) {
        this.deviceAbilities = deviceAbilities;
    }

    /** The accessories bound to the camera, as JSON array text. */
    public String getAttachments() {
        return attachments;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMacAddress() {
        return macAddress;
    }

    /** For a shared camera, what the share lets one see: "1" live, "2" playback, "3" both. */
    public String getPrivView() {
        return privView;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    /** The camera's time zone, the phone's when the cloud names none. */
    public TimeZone getTimeZone(Context context) {
        return TextUtils.isEmpty(timeZone) ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZone);
    }

    /** Whether a battery camera sleeps (its keep-alive link is down). */
    public boolean isDormant() {
        return "0".equals(aliveStatus);
    }

    /**
     * Whether the camera has a feature: the cloud's supportValues name each feature that the
     * camera model has, with 1 (or true) for one it supports.
     */
    public boolean isSupport(String feature) {
        if (TextUtils.isEmpty(supportValues)) {
            return false;
        }
        try {
            String value = new JSONObject(supportValues).optString(feature);
            return "1".equals(value) || "true".equalsIgnoreCase(value);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isFishEyeCamera() {
        return isSupport("fishEye");
    }

    public boolean hasSpeaker() {
        return isSupport("speaker");
    }

    public boolean hasMicrophone() {
        return isSupport("microphone");
    }

    public boolean isSupportSdcard() {
        return isSupport("sdcard");
    }

    public boolean isSupportMotionTrack() {
        return isSupport("motionTrack");
    }

    public boolean isSupportFaceDetection() {
        return isSupport("faceDetection");
    }

    public boolean isSupportMotionDetection() {
        return isSupport("motionDetection");
    }

    public boolean isSupportSoundDetection() {
        return isSupport("soundDetection");
    }

    public boolean isSupportPeopleDetection() {
        return isSupport("peopleDetection");
    }

    public boolean isSupportChangeWifi() {
        return isSupport("changeWifi");
    }

    public boolean isSupportNewP2P() {
        return isSupport("newP2P");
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
        deviceAbilities = info.deviceAbilities;
        supportValues = info.supportValues;
        attachments = info.attachments;
        extraMsg = info.extraMsg;
        createTime = info.createTime;
        macAddress = info.macAddress;
        privView = info.privView;
        thumbnailURL = info.thumbnailURL;
        timeZone = info.timeZone;
        aliveStatus = info.aliveStatus;
        return true;
    }
}
