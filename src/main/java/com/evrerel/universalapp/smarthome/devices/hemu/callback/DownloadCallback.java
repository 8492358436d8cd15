package com.evrerel.universalapp.smarthome.devices.hemu.callback;

import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.v3.clsdk.model.DownloadProgressInfo;

/**
 * 文件下载状态回调
 */
public interface DownloadCallback {

    /**
     * @param status  状态码
     * @param message 状态描述
     * @param percent 进度
     */
    void onStatusChanged(HeMuConstant.HeMuStatus status, String message, int percent);


    /**
     * Same arguments as onStatusChanged plus an untyped payload, which the receiver must cast
     * itself.
     */
    void onStatusChangedWithData(HeMuConstant.HeMuStatus status, String message, int percent, Object o);

    /**
     * 下载进程
     *
     * @param downloadProgressInfo 下载进程信息
     */
    void onProgress(DownloadProgressInfo downloadProgressInfo);

    void onFinish();

    void onCancel();

}
