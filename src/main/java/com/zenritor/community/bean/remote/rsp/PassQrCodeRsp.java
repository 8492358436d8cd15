/*
 * Serializable holder for a pass record's fields, with no logic beyond getters and setters. It
 * holds expiry and rule text, an offset, community and record ids, validity, the resident's name,
 * role and address, and a display type.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class PassQrCodeRsp implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Kept as text; nothing here parses it or compares it with the current time, and isValid is
     * not derived from it.
     */
    private String expire;
    private String name;
    private String extend;
    /**
     * Integer with no unit or use in this class; 0 until set.
     */
    private int offset;
    private long communityUuid;
    private String communityName;
    private String rule;
    /**
     * The field is named isValid while the accessors are isValid and setValid, so bean tools that
     * go by accessors see a property called valid; it defaults to false.
     */
    private boolean isValid;
    private long uuid;
    private int residentRole;
    private String houseAddress;
    /**
     * Integer code with no mapping here; 0 until set.
     */
    private int showHealthType;


    public int getShowHealthType() {
        return showHealthType;
    }

    public void setShowHealthType(int showHealthType) {
        this.showHealthType = showHealthType;
    }

    public String getExpire() {
        return expire;
    }

    public String getCommunityName() {
        return communityName;
    }

    public long getCommunityUuid() {
        return communityUuid;
    }

    public String getExtend() {
        return extend;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public String getName() {
        return name;
    }

    public int getOffset() {
        return offset;
    }

    public int getResidentRole() {
        return residentRole;
    }

    public String getRule() {
        return rule;
    }

    public long getUuid() {
        return uuid;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setCommunityUuid(long communityUuid) {
        this.communityUuid = communityUuid;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setResidentRole(int residentRole) {
        this.residentRole = residentRole;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }
}
