package com.v2.clhttpclient.api.model;

import java.util.List;

/**
 * The cloud's firmware news for one camera: the versions that it runs (one per service type: 1 the
 * firmware, 2 the embedded part), the new version, where to get it and whether it must be taken.
 */
public class DeviceUpdateInfo {

    /** Whether a camera can, must or need not update. */
    public enum UpdateType {
        Newest,
        Available,
        ForceUpdate
    }

    /** A version that the camera runs, for one service type. */
    public static class CurrentServiceVersion {
        public int serviceType;
        public String serviceVersion;
    }

    public String srcId;
    public List<CurrentServiceVersion> currentServiceVersionList;
    public String newServiceVersion;
    public int serviceType;
    public String updateUrl;
    public String checksum;
    public String deviceDesc;
    /** 0 newest, 1 update available, 2 update forced. */
    public int updateType;

    public String getSrcId() {
        return srcId;
    }

    public List<CurrentServiceVersion> getCurrentServiceVersionList() {
        return currentServiceVersionList;
    }

    public String getNewServiceVersion() {
        return newServiceVersion;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getDeviceDesc() {
        return deviceDesc;
    }

    public UpdateType getUpdateType() {
        UpdateType[] types = UpdateType.values();
        return updateType > 0 && updateType < types.length ? types[updateType] : UpdateType.Newest;
    }
}
