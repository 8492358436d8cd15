/*
 * Holds one clip entry from a GetClipFileList result together with a source id string; the
 * constructor sets both and the setters can replace either, with no null checks.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.model;

import com.v2.clhttpclient.api.model.GetClipFileList;

public class VideoClipItemInfo {

    private String srcId;
    private GetClipFileList.ClipFileInfo videoClipInfo;

    /**
     * The clip comes first and srcId second, the reverse of the field order.
     */
    public VideoClipItemInfo(GetClipFileList.ClipFileInfo info, String srcId) {
        this.videoClipInfo = info;
        this.srcId = srcId;
    }

    public String getSrcId() {
        return srcId;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public GetClipFileList.ClipFileInfo getVideoClipInfo() {
        return videoClipInfo;
    }

    public void setVideoClipInfo(GetClipFileList.ClipFileInfo videoClipInfo) {
        this.videoClipInfo = videoClipInfo;
    }

}
