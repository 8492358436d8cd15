package com.zenritor.community.bean.remote.rsp;

/**
 * The community's visitor link that the QR-code share page encodes.
 */
public class ShareLinkEntity {
    private String url;

    public String getUrl() {
        return url;
    }
}
