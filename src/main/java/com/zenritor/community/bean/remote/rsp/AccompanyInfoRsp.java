/*
 * Serializable response holding one person tied to a house. It carries plain and hidden copies of
 * the name and mobile number side by side, plus a photo URL, a house id, the person's own id and a
 * party-member flag. The class only stores these values; deciding which copy to display is left to
 * callers.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class AccompanyInfoRsp implements Serializable {
    /**
     * Pinned to 1L, so Java serialization keeps accepting stored or passed instances as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Kept next to mobile; this class never derives one from the other.
     */
    private String hideMobile;

    private String hideName;

    /**
     * Primitive long ids: an absent value reads as 0, not null.
     */
    private long housesUuid;

    /**
     * An int code with no mapping in this class.
     */
    private int isPartyMember;

    private String mobile;

    private String name;

    private String picUrl;

    private long uuid;

    public String getHideMobile() {
        return hideMobile;
    }

    public String getHideName() {
        return hideName;
    }

    public long getHousesUuid() {
        return housesUuid;
    }

    public int getIsPartyMember() {
        return isPartyMember;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getUuid() {
        return uuid;
    }

    public void setHideMobile(String hideMobile) {
        this.hideMobile = hideMobile;
    }

    public void setHideName(String hideName) {
        this.hideName = hideName;
    }

    public void setHousesUuid(long housesUuid) {
        this.housesUuid = housesUuid;
    }

    public void setIsPartyMember(int isPartyMember) {
        this.isPartyMember = isPartyMember;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }
}
