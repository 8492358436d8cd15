/*
 * Plain holder for one camera entry's id, name, online flag, thumbnail, share flag, on/off state
 * and creation time, all filled by its single constructor.
 */
package com.evrerel.universalapp.smarthome.model;

public class MyCameraInfo {
    private String srcId;// 设备id
    private String name;// 设备名
    private boolean isOnline;// 是否在线
    /**
     * The constructor assigns every field, so these initial values are always replaced, even by
     * null if null is passed.
     */
    private String thumbnailURL = "";// 缩略图
    private boolean privateShare = false;// 是否分享

    private boolean turnOn = true;// 摄像头打开状态 true:打开，false:关闭

    private String createTime = "";// 创建时间

    /**
     * After construction only createTime, name and srcId can change; the online, thumbnail, share
     * and on/off values stay as given here.
     */
    public MyCameraInfo(String srcId, String name, boolean isOnline, String thumbnailURL, boolean privateShare, boolean turnOn, String createTime) {
        super();
        this.srcId = srcId;
        this.name = name;
        this.isOnline = isOnline;
        this.thumbnailURL = thumbnailURL;
        this.privateShare = privateShare;
        this.turnOn = turnOn;
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getName() {
        return this.name;
    }

    public String getSrcId() {
        return this.srcId;
    }

    public String getThumbnailURL() {
        return this.thumbnailURL;
    }

    public boolean isOnline() {
        return this.isOnline;
    }

    public boolean isPrivateShare() {
        return this.privateShare;
    }

    public boolean isTurnOn() {
        return this.turnOn;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }
}
