package com.evrerel.universalapp.smarthome.util.download;

import com.evrerel.universalapp.util.download.DownloadInfo;

/**
 * Listener of a file download: progress in percent, pause, the saved file, or why it failed.
 */
public interface DownloadProgressListener {

    void onProgress(String progress);

    void onPaused(DownloadInfo downloadInfo);

    void onSuccess(String savePath);

    void onFailure(String message);

    void onNoSpace(String message);
}
