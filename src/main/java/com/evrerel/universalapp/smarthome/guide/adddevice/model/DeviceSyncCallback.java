package com.evrerel.universalapp.smarthome.guide.adddevice.model;

import com.evrerel.universalapp.smarthome.model.SmBaseListener;

/**
 * 设备同步的回调接口
 */
public interface DeviceSyncCallback {

    /**
     * 返回后台是否正在进行同步
     */
    boolean isSyncing();

    /**
     * 返回是否已经同步过
     */
    boolean isSynced();

    /**
     * 返回后台是否被取消
     */
    boolean isCancelled();

    /**
     * 取消后台同步任务
     */
    void cancelSync();

    /**
     * 执行同步操作
     */
    void syncDevices(SmBaseListener<Object> listener);

}
