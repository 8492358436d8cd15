/*
 * Reports two permission flags as plain ints. Each flag defaults to 0 when it is absent, and no
 * value is checked or interpreted here.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

/**
 * Function:指定权限是否开通
 */
public class DiscoverAutorityRsp implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * 设备管理权限
     */
    private int deviceManageRole;
    /**
     * 社区便利店应用权限
     */
    private int communityShopRole;

    /**
     * Both accessors return the raw int with no mapping to a boolean.
     */
    public int getCommunityShopRole() {
        return communityShopRole;
    }

    public int getDeviceManageRole() {
        return deviceManageRole;
    }

    public void setCommunityShopRole(int communityShopRole) {
        this.communityShopRole = communityShopRole;
    }

    public void setDeviceManageRole(int deviceManageRole) {
        this.deviceManageRole = deviceManageRole;
    }
}
