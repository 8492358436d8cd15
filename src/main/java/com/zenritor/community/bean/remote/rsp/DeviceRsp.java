/*
 * Describes a device both as a Serializable response object and as a Room row in the local table.
 * Room maps each instance field to a column through these getter and setter pairs, so adding,
 * removing or renaming a field changes the table schema. A schema change needs a matching database
 * version and migration. Apart from mapping, the class holds no logic; every accessor reads or
 * writes one field.
 */
package com.zenritor.community.bean.remote.rsp;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * Function:设备信息，同时存入本地表 nb_devices
 */
@Entity(tableName = "nb_devices")
public class DeviceRsp implements Serializable {

    /**
     * With a fixed serialVersionUID, older serialized forms still deserialize after fields are
     * added, and the new fields take their default values (0 or null).
     */
    private static final long serialVersionUID = 1L;

    /**
     * uuid is a primitive long, so it is never null. As the primary key, a second device with the
     * same uuid collides with the first row, and the outcome depends on the conflict strategy used
     * by the inserting DAO. An unset uuid is 0.
     */
    @NonNull
    @PrimaryKey
    private long uuid;
    private String deviceName;
    private String deviceId;
    private String deviceSnCode;
    private long deviceTypeUuid;
    private long communityUuid;
    private String ipAddr;
    /**
     * Room stores primitive fields such as port as NOT NULL columns, so an absent port is saved as
     * 0, not NULL.
     */
    private int port;
    private String isFacepad;
    private String faceDeviceType;
    private String configDetail;
    /**
     * status is the only boxed number here, so its column is nullable. A stored NULL comes back as
     * null, and unboxing it to int throws NullPointerException.
     */
    private Integer status;
    private long housesUuid;
    private String roleName;
    private String deviceMac;
    /**
     * Column names come from field names, so renaming derectionFlag or any other field renames its
     * column and needs a migration.
     */
    private String derectionFlag;
    private String deviceLocation;
    private String openType;
    private int isDelete;
    private String createTime;
    private long createUser;
    private String updateTime;
    private long updateUser;
    private String deviceSwitchStatus;
    private String housesName;
    private String housesAddr;
    private int sort;
    /**
     * localSort (long) and sort (int) are separate fields. Nothing in this class derives one from
     * the other.
     */
    private long localSort;
    private String deviceTypeName;
    private int isShareroom;
    /**
     * deviceAsu and asuLevel are stored independently. This class performs no conversion from the
     * number to the level string.
     */
    private int deviceAsu;
    private String asuLevel;
    private int bindStatus;
    private long providerUuid;

    public String getAsuLevel() {
        return asuLevel;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public long getCommunityUuid() {
        return communityUuid;
    }

    public String getConfigDetail() {
        return configDetail;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public String getDerectionFlag() {
        return derectionFlag;
    }

    public int getDeviceAsu() {
        return deviceAsu;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceLocation() {
        return deviceLocation;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSnCode() {
        return deviceSnCode;
    }

    public String getDeviceSwitchStatus() {
        return deviceSwitchStatus;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public long getDeviceTypeUuid() {
        return deviceTypeUuid;
    }

    public String getFaceDeviceType() {
        return faceDeviceType;
    }

    public String getHousesAddr() {
        return housesAddr;
    }

    public String getHousesName() {
        return housesName;
    }

    public long getHousesUuid() {
        return housesUuid;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public String getIsFacepad() {
        return isFacepad;
    }

    public int getIsShareroom() {
        return isShareroom;
    }

    public long getLocalSort() {
        return localSort;
    }

    public String getOpenType() {
        return openType;
    }

    public int getPort() {
        return port;
    }

    public long getProviderUuid() {
        return providerUuid;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Returns the boxed value, which may be null; check it before comparing it with an int.
     */
    public Integer getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public long getUuid() {
        return uuid;
    }

    public void setAsuLevel(String asuLevel) {
        this.asuLevel = asuLevel;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setCommunityUuid(long communityUuid) {
        this.communityUuid = communityUuid;
    }

    public void setConfigDetail(String configDetail) {
        this.configDetail = configDetail;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }

    public void setDerectionFlag(String derectionFlag) {
        this.derectionFlag = derectionFlag;
    }

    public void setDeviceAsu(int deviceAsu) {
        this.deviceAsu = deviceAsu;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceLocation(String deviceLocation) {
        this.deviceLocation = deviceLocation;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSnCode(String deviceSnCode) {
        this.deviceSnCode = deviceSnCode;
    }

    public void setDeviceSwitchStatus(String deviceSwitchStatus) {
        this.deviceSwitchStatus = deviceSwitchStatus;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public void setDeviceTypeUuid(long deviceTypeUuid) {
        this.deviceTypeUuid = deviceTypeUuid;
    }

    public void setFaceDeviceType(String faceDeviceType) {
        this.faceDeviceType = faceDeviceType;
    }

    public void setHousesAddr(String housesAddr) {
        this.housesAddr = housesAddr;
    }

    public void setHousesName(String housesName) {
        this.housesName = housesName;
    }

    public void setHousesUuid(long housesUuid) {
        this.housesUuid = housesUuid;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsFacepad(String isFacepad) {
        this.isFacepad = isFacepad;
    }

    public void setIsShareroom(int isShareroom) {
        this.isShareroom = isShareroom;
    }

    public void setLocalSort(long localSort) {
        this.localSort = localSort;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setProviderUuid(long providerUuid) {
        this.providerUuid = providerUuid;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(long updateUser) {
        this.updateUser = updateUser;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }
}
