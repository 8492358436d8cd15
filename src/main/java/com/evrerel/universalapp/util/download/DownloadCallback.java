/*
 * Receives a DownloadInfo when a download starts and again when it finishes.
 */
package com.evrerel.universalapp.util.download;

public interface DownloadCallback {

    void onDownloadStart(DownloadInfo downloadInfo);

    void onDownloadFinish(DownloadInfo downloadInfo);

}
