/*
 * Receives the stages of a download: start, stop, error, percent progress and the path of the
 * finished file.
 */
package com.zenritor.community.feature.update;

public interface DownloadListener {
    void startDownload();

    void stopDownload(String msg);

    void downloadError(String msg);

    void downloadProgress(long progress);

    void finishDownload(String filePath);
}
