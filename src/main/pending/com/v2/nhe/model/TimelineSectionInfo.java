package com.v2.nhe.model;

/**
 * The SDK's newer package name for com.v2.clsdk.model.TimelineSectionInfo.
 */
public class TimelineSectionInfo extends com.v2.clsdk.model.TimelineSectionInfo {

    public TimelineSectionInfo(com.v2.clhttpclient.api.model.SectionInfo sectionInfo, String downloadServer) {
        super(sectionInfo, downloadServer);
    }
}
