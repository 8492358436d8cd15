package com.v2.nhe.model;

/**
 * The SDK's newer package name for com.v2.clsdk.model.SectionInfo.
 */
public abstract class SectionInfo extends com.v2.clsdk.model.SectionInfo {

    public SectionInfo(String downloadServer, long channelid) {
        super(downloadServer, channelid);
    }
}
