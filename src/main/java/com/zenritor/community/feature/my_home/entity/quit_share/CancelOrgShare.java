package com.zenritor.community.feature.my_home.entity.quit_share;

/**
 * Result of ending a device's share with an organisation (recode 0 when it was ended).
 */
public class CancelOrgShare {
    private final int recode;
    private final String msg;
    private final String orgName;
    private final String orgTag;

    public CancelOrgShare(int recode, String msg, String orgName, String orgTag) {
        this.recode = recode;
        this.msg = msg;
        this.orgName = orgName;
        this.orgTag = orgTag;
    }

    public int getRecode() {
        return recode;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgTag() {
        return orgTag;
    }
}
