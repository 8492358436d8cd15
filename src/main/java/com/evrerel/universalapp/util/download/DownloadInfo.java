/*
 * Holds one download's URL, save path and file name, set in the constructor, along with progress
 * that can change: an int status and total and downloaded byte counts, all starting at 0. Status,
 * downloaded size, URL and save path use accessors synchronized on the instance, while total size
 * and file name use plain ones.
 */
package com.evrerel.universalapp.util.download;

public class DownloadInfo {

    private String url;
    private String savePath;
    private String fileName;

    private int status = 0;
    private long totalSize = 0;
    private long downloadedSize = 0;

    public enum DownloadType {
        NONE,
        PLUGIN,
        HOTFIX
    }


    // the second argument is not stored
    public DownloadInfo(String url, String name, String savePath, String fileName) {
        this.url = url;
        this.savePath = savePath;
        this.fileName = fileName;
        DownloadType type = DownloadType.NONE;
    }


    public synchronized String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public synchronized String getSavePath() {
        return savePath;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long originSize) {
        this.totalSize = originSize;
    }

    public synchronized long getDownloadedSize() {
        return downloadedSize;
    }

    /**
     * Replaces the stored count rather than adding to it.
     */
    public synchronized void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public synchronized int getStatus() {
        return status;
    }

    public synchronized void setStatus(int status) {
        this.status = status;
    }


}
