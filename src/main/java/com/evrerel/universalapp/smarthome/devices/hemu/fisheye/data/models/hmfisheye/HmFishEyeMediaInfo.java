/*
 * Holds one media file record, an image or a video, with its local path, cloud identifiers, URLs
 * and timestamps, through plain getters and setters. Identity is the local filePath alone: equals
 * and hashCode ignore every other field. Two records with the same path therefore count as one in
 * sets, map keys, and list contains or remove. mediaType is meant to hold TYPE_IMG or TYPE_VIDEO,
 * but the setter does not check it.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye;

/**
 * 本地媒体文件信息，包括图片和视频
 */

public class HmFishEyeMediaInfo {

    /**
     * 00 and 01 are octal literals in Java, but they equal 0 and 1, the values the mediaType
     * comment describes.
     */
    public static final int TYPE_IMG = 00;

    public static final int TYPE_VIDEO = 01;

    /**
     * The field starts as "", so hashCode works on a new instance. It must stay non-null, because
     * hashCode calls filePath.hashCode() with no null check.
     */
    private String filePath = "";  //本地文件路径

    /** Account */
    private String account;
    /** 云端ID */
    private String cloudId;
    /** 文件类型 0图片 1视频 */
    private int mediaType;
    /** 文件id */
    private String fileId;
    /** 域 */
    private String domain;
    /** 文件名 */
    private String fileName;
    /** 下载地址 */
    private String downloadUrl;
    /**播放流地址*/
    private String playUrl;
    /** 创建日期 */
    private String createDate;
    /** 创建时间戳 */
    private long createTime;
    /** 缩略图地址 */
    private String thumbnailUrl;
    //ID
    private int id;
    //设备Id
    private String deviceId = "";

    public String getAccount() {
        return account;
    }

    public String getCloudId() {
        return cloudId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDomain() {
        return domain;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getId() {
        return id;
    }

    /**
     * Compare the result with TYPE_IMG or TYPE_VIDEO.
     */
    public int getMediaType() {
        return mediaType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * Only the paths are compared, so two fresh instances, both with "", are equal and share a
     * hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }

        if (HmFishEyeMediaInfo.class != o.getClass()) {
            return false;
        }
        if (o instanceof HmFishEyeMediaInfo) {
            HmFishEyeMediaInfo temp = (HmFishEyeMediaInfo) o;
            if (filePath == null) {
                return false;
            } else {
                return filePath.equals(temp.filePath);
            }

        } else {
            return false;
        }
    }

    /**
     * The hash is taken from the path only, to match equals.
     */
    @Override
    public int hashCode() {
        return filePath.hashCode();
    }


    public void setAccount(String account) {
        this.account = account;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Changing the path of an object already held in a HashSet, or used as a HashMap key, changes
     * its hash, so later lookups will no longer find it.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Any int is accepted; nothing checks the value against TYPE_IMG or TYPE_VIDEO.
     */
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
