/*
 * Receives events for single recorded clips: a download task to attach, a download start with
 * paths, total size and name, a selection, and delete, rename, share or tag requests by cloud
 * path, plus a refresh.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.callback;

import app.download.task.FileDownloadTask;
import com.v2.clhttpclient.api.model.GetClipFileList;

/**
 * 录像删除、重命名或分享回调。
 */
public interface ClipOperationCallback {



    void setDeviceUpdateListener(FileDownloadTask downloadTask);
    void onClipDownloadStart(String cloudPath, String localPath,long totalSize,String fileName ,GetClipFileList.ClipFileInfo clipFileInfo);

    void onClipSelected(String cloudPath, String localPath, String fileName, GetClipFileList.ClipFileInfo clipFileInfo);


    void onClipDelete(String cloudPath);

    void onClipRename(String cloudPath);

    void onClipShare(String cloudPah);

    void onClipTag(String cloudPath);

    void onRefresh();


}
