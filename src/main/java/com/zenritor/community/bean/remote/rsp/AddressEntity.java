/*
 * Serializable entry for one house or community, carrying its names and ids as strings, a
 * device-binding flag and a resident role code. getRoleName turns that code into a Chinese role
 * label for display. AddrRsp keeps lists of these entries and reorders them by community name and
 * house address.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class AddressEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean bindDevice;

    private String communityName;

    /**
     * Ids are strings here, whereas AuditStatusRsp and AccompanyInfoRsp hold house and community
     * ids as long values.
     */
    private String communityUuid;

    private String housesAddress;

    private String housesUuid;

    private String residentRole;

    private String uuid;

    public String getCommunityName() {
        return communityName;
    }

    public String getCommunityUuid() {
        return communityUuid;
    }

    public String getHousesAddress() {
        return housesAddress;
    }

    public String getHousesUuid() {
        return housesUuid;
    }

    public String getResidentRole() {
        return residentRole;
    }

    /**
     * Parses residentRole as an int and maps it to a label: 1 owner, 2 family member, 3 tenant, 4
     * other member, 6 office staff. For example, "3" yields "租客".
     */
    public String getRoleName() {
        String roleName = "";
        try {
            // Integer.parseInt throws on null, empty or non-numeric input. The catch below
            // swallows that, so "abc" or null yields "".
            switch (Integer.parseInt(residentRole)) {
                case 1:
                    roleName = "业主";
                    break;
                case 2:
                    roleName = "家属";
                    break;
                case 3:
                    roleName = "租客";
                    break;
                case 4:
                    roleName = "其他成员";
                    break;
                // Code 5 has no label and yields "", the same as any unlisted number.
                case 5:
                    break;
                case 6:
                    roleName = "办公人员";
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }
        return roleName;
    }

    public boolean isBindDevice() {
        return bindDevice;
    }

    public void setBindDevice(boolean bindDevice) {
        this.bindDevice = bindDevice;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setCommunityUuid(String communityUuid) {
        this.communityUuid = communityUuid;
    }

    public void setHousesAddress(String housesAddress) {
        this.housesAddress = housesAddress;
    }

    public void setHousesUuid(String housesUuid) {
        this.housesUuid = housesUuid;
    }

    public void setResidentRole(String residentRole) {
        this.residentRole = residentRole;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
