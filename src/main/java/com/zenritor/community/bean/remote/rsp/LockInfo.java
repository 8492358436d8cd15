/*
 * Describes one access-control lock device, and can also stand for a settings entry instead of a
 * real device. newSettingEntity builds that entry by giving it the sentinel uuid -1 and a fixed
 * display name. isSetting recognises the entry again by that uuid alone. Most fields are typed
 * Object, so they hold whatever value is set without conversion.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class LockInfo implements Serializable {

    /**
     * Sentinel uuid for the settings entry. Real devices must not use -1 as a uuid, since
     * isSetting tests the uuid alone and would treat such a device as the settings entry.
     */
    private static final long SETTING = -1;

    private static final long serialVersionUID = 1L;
    /**
     * Object-typed fields keep whatever value was set; callers must check the runtime type before
     * casting, and fields never set are null.
     */
    private Object communityUuid;
    private Object createTime;
    private Object createUser;
    private String deviceId;
    private String deviceName;
    private Object housesName;
    private Object ipAddr;
    private Object isDelete;
    private Object port;
    private Object providerUuid;
    private Object roleName;
    private Object status;
    private Object updateTime;
    private Object updateUser;
    private long uuid;

    /**
     * Only uuid and deviceName are filled; every other field stays null, deviceId included, so
     * code reading this entry can rely only on those two.
     */
    public static LockInfo newSettingEntity() {
        LockInfo lockInfo = new LockInfo();
        lockInfo.setUuid(SETTING);
        lockInfo.setDeviceName("门禁设置");
        return lockInfo;
    }

    public Object getCommunityUuid() {
        return communityUuid;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public Object getCreateUser() {
        return createUser;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Object getHousesName() {
        return housesName;
    }

    public Object getIpAddr() {
        return ipAddr;
    }

    public Object getIsDelete() {
        return isDelete;
    }

    public Object getPort() {
        return port;
    }

    public Object getProviderUuid() {
        return providerUuid;
    }

    public Object getRoleName() {
        return roleName;
    }

    public Object getStatus() {
        return status;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public Object getUpdateUser() {
        return updateUser;
    }

    public long getUuid() {
        return uuid;
    }

    /**
     * Example: newSettingEntity() yields uuid -1, so this returns true; a default-constructed
     * LockInfo has uuid 0 and returns false.
     */
    public boolean isSetting() {
        return uuid == SETTING;
    }

    public void setCommunityUuid(Object communityUuid) {
        this.communityUuid = communityUuid;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(Object createUser) {
        this.createUser = createUser;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setHousesName(Object housesName) {
        this.housesName = housesName;
    }

    public void setIpAddr(Object ipAddr) {
        this.ipAddr = ipAddr;
    }

    public void setIsDelete(Object isDelete) {
        this.isDelete = isDelete;
    }

    public void setPort(Object port) {
        this.port = port;
    }

    public void setProviderUuid(Object providerUuid) {
        this.providerUuid = providerUuid;
    }

    public void setRoleName(Object roleName) {
        this.roleName = roleName;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(Object updateUser) {
        this.updateUser = updateUser;
    }

    /**
     * Calling setUuid(-1) on any instance makes isSetting return true. Giving a settings entry any
     * other uuid makes it stop being one.
     */
    public void setUuid(long uuid) {
        this.uuid = uuid;
    }
}
