package com.v2.nhe.model;

import com.v2.clhttpclient.utils.GsonUtils;

/**
 * A cloud timeline section under the SDK's newer package name, made from this package's
 * HTTP-client section model. It is the com.v2.clsdk.model.TimelineSectionInfo of the same section
 * (the two models carry the same JSON fields), whose answers it gives.
 */
public class TimelineSectionInfo extends SectionInfo {
    private final com.v2.clsdk.model.TimelineSectionInfo section;

    public TimelineSectionInfo(com.bradevio.clhttpclient.api.model.SectionInfo sectionInfo, String downloadServer) {
        super(downloadServer, 2);
        section = new com.v2.clsdk.model.TimelineSectionInfo(GsonUtils.gsonToModel(
                com.bradevio.clhttpclient.utils.GsonUtils.toJson(sectionInfo),
                com.v2.clhttpclient.api.model.SectionInfo.class), downloadServer);
    }

    @Override
    public long getStartTime() {
        return section.getStartTime();
    }

    @Override
    public long getEndTime() {
        return section.getEndTime();
    }

    @Override
    public String getSectionId() {
        return section.getSectionId();
    }

    @Override
    public String getC_Key() {
        return section.getC_Key();
    }

    public String getThumbnailPath(long time, String devId, String shareId) {
        return section.getThumbnailPath(time, devId, shareId);
    }

    public String getThumbnailNewPath(long time, String devId, String shareId) {
        return section.getThumbnailNewPath(time, devId, shareId);
    }
}
