package com.evrerel.universalapp.smarthome.util.download;

import com.evrerel.universalapp.util.download.DownloadInfo;

/**
 * Download listener told of completion, failure and cancellation; a pause counts as cancelled and
 * a full disk as failed.
 */
public interface DownloadListener extends DownloadProgressListener {

    void onStart(DownloadInfo downloadInfo);

    void onFailed(String msg);

    void onCanceled(String msg);

    void onCompleted(String savePath);

    @Override
    default void onPaused(DownloadInfo downloadInfo) {
        onCanceled(downloadInfo == null ? "" : downloadInfo.getUrl());
    }

    @Override
    default void onSuccess(String savePath) {
        onCompleted(savePath);
    }

    @Override
    default void onFailure(String message) {
        onFailed(message);
    }

    @Override
    default void onNoSpace(String message) {
        onFailed(message);
    }
}
