package com.galsania.avlib.bean;

/**
 * A video link to a camera opened by the media library: its handle.
 */
public class LinkInfo {
    private final long linkHandler;

    public LinkInfo(long linkHandler) {
        this.linkHandler = linkHandler;
    }

    public long getLinkHandler() {
        return linkHandler;
    }
}
