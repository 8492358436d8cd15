/*
 * Request for an access token, carrying identity, community id and phone through setters only.
 */
package com.zenritor.community.bean.remote.req;

public class GetThirdToken extends BaseReq{
    private int identity;

    private String communityId;


    private String phone;

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String getPath() {
        // The path is a literal rather than an ApiUrls constant, so editing ApiUrls never changes
        // it.
        return "/openAuth/cmhi/accessToken";
    }
}
