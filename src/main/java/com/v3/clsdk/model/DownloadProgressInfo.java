package com.v3.clsdk.model;

/**
 * Progress of a camera's firmware download: the bytes it has and the bytes it needs.
 */
public class DownloadProgressInfo {

    private String srcId;
    private long downloadedSize;
    private long totalSize;

    public DownloadProgressInfo() {
    }

    public DownloadProgressInfo(String srcId, long downloadedSize, long totalSize) {
        this.srcId = srcId;
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
    }

    public String getSrcId() {
        return srcId;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
