/*
 * Describes one app version record: its name, description, package link, version code and id, an
 * OS type, audit fields, and delete and force-update flags stored as ints. It is a mutable holder
 * filled by setters and read by getters. The only derived value is isForceUpdate, which turns the
 * int flag into a boolean.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class VersionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String applicationName;
    private String createTime;
    /**
     * Boxed Long, so createUser can be null. updateUser is a primitive long and reads 0 when
     * unset.
     */
    private Long createUser;
    private String description;
    private int id;
    private int isDelete;
    private int isForceUpdate;
    private int osType;
    private String packageUrl;
    private String updateTime;
    private long updateUser;
    /**
     * A plain int that reads 0 when never set, just like id, osType and isDelete.
     */
    private int versionCode;
    private String versionId;

    public String getApplicationName() {
        return applicationName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Long getCreateUser() {
        return createUser;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public int getOsType() {
        return osType;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionId() {
        return versionId;
    }

    /**
     * True only when the flag equals 1; values such as 0, 2 or -1 all give false. getIsForceUpdate
     * still returns the raw int for callers that need the exact value.
     */
    public boolean isForceUpdate() {
        return isForceUpdate == 1;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(Long createUser) {
        this.createUser = createUser;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(long updateUser) {
        this.updateUser = updateUser;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }
}
