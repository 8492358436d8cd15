/*
 * Holds one tallied ad statistic: an ad id, the community and user it was counted for, running
 * exposure and click counts, and an upload timestamp. AdLogUploadDataUtil creates one per event,
 * merges it into the stored list, and stamps the time just before upload.
 */
package com.zenritor.community.feature.ad;

import java.io.Serializable;

/**
 * 广告埋点统计数据
 */
public class AdLogBean implements Serializable {
    /**
     * Numeric ad id, parsed from the banner's string uuid; one of the three fields that identify
     * an entry when merging.
     */
    private long uuid;
    private int exposureCount;
    private int clickCount;
    /**
     * Stays null until set just before upload.
     */
    private String uploadTime;
    private String communityUuid;
    private String userUuid;


    // countCode 为1记一次曝光，为2记一次点击
    public AdLogBean(long uuid, int countCode, String communityUuid, String userUuid) {
        this.uuid = uuid;
        this.exposureCount = countCode == 1 ? 1 : 0;
        this.clickCount = countCode == 2 ? 1 : 0;
        this.communityUuid = communityUuid;
        this.userUuid = userUuid;
    }

    public int getClickCount() {
        return clickCount;
    }

    public String getCommunityUuid() {
        return communityUuid;
    }

    public int getExposureCount() {
        return exposureCount;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public long getUuid() {
        return uuid;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setCommunityUuid(String communityUuid) {
        this.communityUuid = communityUuid;
    }

    public void setExposureCount(int exposureCount) {
        this.exposureCount = exposureCount;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }
}
