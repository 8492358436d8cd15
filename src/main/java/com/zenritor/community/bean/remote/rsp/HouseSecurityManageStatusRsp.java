/*
 * Holds one house's security-linkage status record. It keeps identifiers for the house, its
 * community and an aihouse, a numeric id, delete and linkage flags as ints, and creation and
 * update times as strings. It only stores and returns these values; no field is derived or
 * checked.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class HouseSecurityManageStatusRsp implements Serializable {


    private static final long serialVersionUID = 1L;

    private String aihouseUuid;
    /**
     * communityUuid and houseUuid are primitive longs, so a missing value reads as 0 instead of
     * null, while aihouseUuid is a String and reads as null.
     */
    private long communityUuid;
    private String createTime;
    private long houseUuid;
    private int id;
    private int isDelete;
    /**
     * securityLinkage and isDelete are plain ints with no range check: any integer can be set, and
     * one never set reads as 0.
     */
    private int securityLinkage;
    private String updateTime;

    public String getAihouseUuid() {
        return aihouseUuid;
    }

    public long getCommunityUuid() {
        return communityUuid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getHouseUuid() {
        return houseUuid;
    }

    public int getId() {
        return id;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getSecurityLinkage() {
        return securityLinkage;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAihouseUuid(String aihouseUuid) {
        this.aihouseUuid = aihouseUuid;
    }

    public void setCommunityUuid(long communityUuid) {
        this.communityUuid = communityUuid;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHouseUuid(long houseUuid) {
        this.houseUuid = houseUuid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setSecurityLinkage(int securityLinkage) {
        this.securityLinkage = securityLinkage;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
