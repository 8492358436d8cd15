/*
 * Callbacks for a lock-opening record screen: the record list, the total record count and an
 * empty-state view, on top of BaseView's loading and error display.
 */
package com.evrerel.universalapp.smarthome.alarmlock.view;

import com.evrerel.universalapp.smarthome.hjkh.data.LockOpenRecordEntity;

import java.util.List;

public interface LockRecordView extends BaseView {

    /**
     * 设置开锁记录
     */
    void showLockRecords(List<LockOpenRecordEntity> listData);

    /**
     * 设置开锁记录数量
     */
    void showRecordTotal(int recordCount);

    /**
     * 显示为空图
     */
    void showEmptyRecords();
}
