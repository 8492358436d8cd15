package com.zenritor.community.bean.remote.rsp;

/**
 * One captured file of a property camera: type 1 is an image, 2 a video; path is the local file,
 * device the camera's label and createTime the file's time in milliseconds.
 */
public class MediaInfoEntity {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private int type;
    private String path;
    private String device;
    private long createTime;

    public MediaInfoEntity(int type, String path, String device, long createTime) {
        this.type = type;
        this.path = path;
        this.device = device;
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getDevice() {
        return device;
    }

    public long getCreateTime() {
        return createTime;
    }
}
