package com.zenritor.community.feature.my_home.entity.org_share;

import com.bradevio.clhttpclient.api.model.ShareDeviceInfo;

/**
 * An organisation (store) a device is shared with: its name and tag, and the camera cloud's share
 * record it was found from.
 */
public class SharedOrgMember {
    private final String orgName;
    private final String orgTag;
    private final ShareDeviceInfo shareDeviceInfo;

    public SharedOrgMember(String orgName, String orgTag, ShareDeviceInfo shareDeviceInfo) {
        this.orgName = orgName;
        this.orgTag = orgTag;
        this.shareDeviceInfo = shareDeviceInfo;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgTag() {
        return orgTag;
    }

    public ShareDeviceInfo getShareDeviceInfo() {
        return shareDeviceInfo;
    }
}
