package com.evrerel.universalapp.smarthome.util.download;

/**
 * Listener of a package download: progress in percent, the unpacked folder, or the failure.
 */
public interface DownloadCallback {

    void onProgress(String progress);

    void onSuccess(String unzipPath);

    void onFailure(String errorMessage);
}
