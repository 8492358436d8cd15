package com.zenritor.community.bean.remote.rsp;

/**
 * A member of the user's family (GetFamilyMemberReq), who can be made an elder's contact.
 */
public class FamilyMemberInfoBean {
    private String name;
    private String mobile;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
