package com.zenritor.community.feature.my_home.entity;

/**
 * A store lookup in the camera cloud: the organisation it is made in, and the branch name, tag
 * chain and tag (the store's share code) it matches.
 */
public class QueryStoreSD {
    private final String orgId;
    private final String branchName;
    private final String tagChain;
    private final String tag;

    public QueryStoreSD(String orgId, String branchName, String tagChain, String tag) {
        this.orgId = orgId;
        this.branchName = branchName;
        this.tagChain = tagChain;
        this.tag = tag;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getTagChain() {
        return tagChain;
    }

    public String getTag() {
        return tag;
    }
}
