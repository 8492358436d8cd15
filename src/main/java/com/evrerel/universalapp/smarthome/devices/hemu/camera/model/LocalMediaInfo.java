/*
 * Describes one stored photo or video of a camera: owner account, device, media type, creation
 * date and time, local path, and cloud links for play, download and thumbnail. Identity rests on
 * filePath alone. equals and hashCode both ignore id, names, URLs and times, so sets deduplicate
 * entries that point at the same file. filePath starts as "", so a fresh instance can be hashed
 * before a path is set.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.model;

/**
 * 本地媒体文件
 */
public class LocalMediaInfo {
    /**
     * Values for mediaType: TYPE_IMG for an image, TYPE_VIDEO for a video.
     */
    public static final int TYPE_IMG = 0;
    public static final int TYPE_VIDEO = 1;
    // ID
    private int id;
    // 账号
    private String account;
    // 设备ID
    private String deviceId;
    // 媒体类型 0图片 1视频
    private int mediaType;
    // 创建日期
    private String createDate;
    // 创建时间
    private long createTime;
    // 文件ID
    private String fileId;
    // 文件名
    private String fileName;
    // 文件路径
    private String filePath = "";
    // 文件播放链接
    private String playUrl;
    // 文件下载链接
    private String downloadUrl;
    // 文件缩略图链接
    private String thumbnailUrl;
    // 域名
    private String domain;
    private String cloudId;

    /**
     * 便于去重
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // Requires an exact class match, so a subclass instance never equals a LocalMediaInfo.
        if (LocalMediaInfo.class != o.getClass()) {
            return false;
        }
        if (o instanceof LocalMediaInfo) {
            LocalMediaInfo value = (LocalMediaInfo) o;
            // A null path makes two distinct instances unequal. Two instances with the same path,
            // for example both left at "", are equal even if every other field differs.
            if (filePath == null) {
                return false;
            }
            return filePath.equals(value.filePath);
        }
        return false;
    }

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
     * 便于去重
     */
    @Override
    public int hashCode() {
        // Consistent with equals, which also compares only filePath.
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

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(int id) {
        this.id = id;
    }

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
