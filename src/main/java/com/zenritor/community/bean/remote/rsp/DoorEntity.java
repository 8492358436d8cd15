/*
 * Describes a door or provider record together with a list of ServiceItemEntity items. Several
 * fields are typed Object, so they hold whatever runtime type the deserializer produced. The class
 * has only accessors, and because it implements Serializable, every value it holds must also be
 * serializable.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;
import java.util.List;

public class DoorEntity implements Serializable{

    private static final long serialVersionUID = 1L;

    private long uuid;
    /**
     * The Object fields carry no declared type, so callers must check the runtime type before
     * casting. When the object is serialized, each value must itself be Serializable, or
     * writeObject throws NotSerializableException.
     */
    private Object providerCode;
    private Object providerName;
    private Object providerIcon;
    private String mobileProviderName;
    private String resourceServiceCode;
    private Object lxjAreaCode;
    private Object deviceCount;
    private Object onlineCount;
    /**
     * type is a plain int, 0 when unset. Its meaning is not interpreted here.
     */
    private int type;
    private String createTime;
    /**
     * createUser and updateUser are ints here, so any id above Integer.MAX_VALUE cannot be held.
     */
    private int createUser;
    private String updateTime;
    private int updateUser;
    private int isDelete;
    /**
     * Stays null until set. ServiceItemEntity must be Serializable for this object to serialize.
     */
    private List<ServiceItemEntity> list;

    public String getCreateTime() {
        return createTime;
    }

    public int getCreateUser() {
        return createUser;
    }

    public Object getDeviceCount() {
        return deviceCount;
    }

    public int getIsDelete() {
        return isDelete;
    }

    /**
     * Returns the stored list instance itself, so adding or removing items through it changes this
     * object.
     */
    public List<ServiceItemEntity> getList() {
        return list;
    }

    public Object getLxjAreaCode() {
        return lxjAreaCode;
    }

    public String getMobileProviderName() {
        return mobileProviderName;
    }

    public Object getOnlineCount() {
        return onlineCount;
    }

    public Object getProviderCode() {
        return providerCode;
    }

    public Object getProviderIcon() {
        return providerIcon;
    }

    public Object getProviderName() {
        return providerName;
    }

    public String getResourceServiceCode() {
        return resourceServiceCode;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUpdateUser() {
        return updateUser;
    }

    public long getUuid() {
        return uuid;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(int createUser) {
        this.createUser = createUser;
    }

    public void setDeviceCount(Object deviceCount) {
        this.deviceCount = deviceCount;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setList(List<ServiceItemEntity> list) {
        this.list = list;
    }

    public void setLxjAreaCode(Object lxjAreaCode) {
        this.lxjAreaCode = lxjAreaCode;
    }

    public void setMobileProviderName(String mobileProviderName) {
        this.mobileProviderName = mobileProviderName;
    }

    public void setOnlineCount(Object onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setProviderCode(Object providerCode) {
        this.providerCode = providerCode;
    }

    public void setProviderIcon(Object providerIcon) {
        this.providerIcon = providerIcon;
    }

    public void setProviderName(Object providerName) {
        this.providerName = providerName;
    }

    public void setResourceServiceCode(String resourceServiceCode) {
        this.resourceServiceCode = resourceServiceCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(int updateUser) {
        this.updateUser = updateUser;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }
}
