package com.evrerel.universalapp.smarthome.util;

import com.evrerel.universalapp.smarthome.util.download.DownloadProgressListener;
import com.evrerel.universalapp.util.download.DownloadInfo;

/**
 * A file download's listener in the form the zip-image helper writes it: told by the app id
 * (here the file) when the download starts, fails, pauses or finishes.
 */
public class DownloadTask {

    public interface DownloadListener extends DownloadProgressListener {

        void onProgress(DownloadInfo info);

        void onDownloadStart(String appId);

        void onDownloadFailed(String appId);

        void onDownloadPaused(String appId);

        void onDownloadFinished(String appId);

        @Override
        default void onProgress(String progress) {
        }

        @Override
        default void onPaused(DownloadInfo downloadInfo) {
            onDownloadPaused(downloadInfo == null ? "" : downloadInfo.getUrl());
        }

        @Override
        default void onSuccess(String savePath) {
            onDownloadFinished(savePath);
        }

        @Override
        default void onFailure(String message) {
            onDownloadFailed(message);
        }

        @Override
        default void onNoSpace(String message) {
            onDownloadFailed(message);
        }
    }
}
