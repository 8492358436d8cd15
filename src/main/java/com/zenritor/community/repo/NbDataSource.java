/*
 * Declares storage for DeviceRsp records: an observable LiveData list for readers, plus
 * insert-or-update, single delete and delete-all writes.
 */
package com.zenritor.community.repo;

import androidx.lifecycle.LiveData;

import com.zenritor.community.bean.remote.rsp.DeviceRsp;

import java.util.List;

public interface NbDataSource {
    LiveData<List<DeviceRsp>> getNbDevices();
    void insertOrUpdate(DeviceRsp device);
    void deleteDevice(DeviceRsp device);
    void deleteAllDevices();
}
